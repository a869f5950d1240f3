package replacement;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;

import replacement.DataSet.SalePoint;
import replacement.DataSet.Section;
import replacement.DataSet.Station;
import replacement.DataSet.Stop;
import replacement.DataSet.Train;
import replacement.DataSet.Transfer;

/**
 * The railway site (dynamic.12306.cn) as the app's train/query parsers read it, every answer computed from the data
 * set and the request's parameters, in UTF-8: remaining tickets (queryRemanentTicketAction.do), autocomplete.do
 * (filterFDZ, getMiddleStation3, getCity2, getCountry2), a train's stops (skbcx.jsp), the trains passing a station
 * (iframePassTrainInfoByStation.jsp), the late-info text (cx.jsp) and the sale points (iframeSellTicketStation.jsp).
 * The captcha is the stand-in RailCaptcha; passCodeActi0n.do (the app's first try) is not found, as on the site.
 */
public class RailwaySite {

	/** One request the railway site received: its path, parameters and Cookie header (null when none). */
	public static final class Received {
		public final String path;
		public final Map<String, String> params;
		public final String cookie;

		Received(String path, Map<String, String> params, String cookie) {
			this.path = path;
			this.params = params;
			this.cookie = cookie;
		}
	}

	private static final List<Received> log = new CopyOnWriteArrayList<>();

	/** Paths (e.g. "/TrainQuery/passCodeAction.do") that answer 503. */
	public static final Set<String> failing = ConcurrentHashMap.newKeySet();

	/** What the railway site received, oldest first. */
	public static List<Received> received() {
		return Collections.unmodifiableList(log);
	}

	/** Clears the log and the failing paths. */
	public static void reset() {
		log.clear();
		failing.clear();
	}

	static void handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		log.add(new Received(path, params, ex.getRequestHeaders().getFirst("Cookie")));
		if (failing.contains(path)) {
			ReplacementServer.send(ex, 503, "text/html", "<html><body>Service Unavailable</body></html>");
			return;
		}
		DataSet data = DataSet.get();
		switch (path) {
		case "/TrainQuery/passCodeAction.do":
			RailCaptcha.send(ex);
			break;
		case "/otsquery/query/queryRemanentTicketAction.do":
			ReplacementServer.send(ex, 200, "application/json", remanentTickets(data, params));
			break;
		case "/TrainQuery/autocomplete.do":
			ReplacementServer.send(ex, 200, "text/html", autocomplete(data, params));
			break;
		case "/TrainQuery/skbcx.jsp":
			ReplacementServer.send(ex, 200, "text/html", stops(data.train(params.get("trainCode"))));
			break;
		case "/TrainQuery/iframePassTrainInfoByStation.jsp":
			ReplacementServer.send(ex, 200, "text/html", grid(passTrains(data, params)));
			break;
		case "/TrainQuery/iframeSellTicketStation.jsp":
			ReplacementServer.send(ex, 200, "text/html", grid(salePoints(data, params)));
			break;
		case "/mapping/kfxt/zwdcx/LCZWD/cx.jsp":
			ReplacementServer.send(ex, 200, "text/plain", lateInfo(data, params));
			break;
		default:
			ReplacementServer.send(ex, 404, "text/html", "<html><body>404 Not Found: " + path + "</body></html>");
		}
	}

	/** {"time","datas"}: one row per train, rows joined by a backslash and n, 17 comma fields each. */
	private static String remanentTickets(DataSet data, Map<String, String> p) {
		LocalDate date = LocalDate.parse(p.get("orderRequest.train_date"));
		List<Section> sections = new ArrayList<>();
		String code = p.get("orderRequest.train_no");
		if (code != null && !code.isEmpty()) {
			Train train = data.train(code);
			if (train != null) {
				sections.add(new Section(train, train.origin(), train.terminal()));
			}
		} else {
			Station from = data.stationByCode(p.get("orderRequest.from_station_telecode"));
			Station to = data.stationByCode(p.get("orderRequest.to_station_telecode"));
			if (from != null && to != null) {
				sections.addAll(data.sections(from.name, to.name));
			}
		}
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < sections.size(); i++) {
			Section s = sections.get(i);
			// [0] number, [1] code, [2]/[3] depart/arrive cells, [4] duration, [5] unused, [6]..[14] the seat slots
			// 0..8 (the 9 TrainListParser reads), [15] other seats, [16] the booking button
			rows.append(rows.length() == 0 ? "" : "\\n").append(i).append(",<span id='id_")
					.append(s.train.code).append("' class='base_txt1'>").append(s.train.code).append("</span>,")
					.append(stationCell(s.from, s.from == s.train.origin(), "first", s.startTime())).append(',')
					.append(stationCell(s.to, s.to == s.train.terminal(), "last", s.endTime())).append(',')
					.append(s.duration()).append(",--");
			for (int slot = 0; slot < 9; slot++) {
				int left = s.train.seatsLeft(slot, s.from, s.to, date);
				rows.append(',').append(left < 0 ? "--" : left == 0 ? "<font color='darkgray'>无</font>" : left);
			}
			rows.append(",--,<a name='btn130_2' class='btn130_2'>预&nbsp;订</a>");
		}
		String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		return new Json().put("time", time).put("datas", rows.toString()).toString();
	}

	private static String stationCell(Stop stop, boolean end, String img, String time) {
		return (end ? "<img src='/otsweb/images/tips/" + img + ".gif'>" : "") + "&nbsp;&nbsp;" + stop.name
				+ "&nbsp;&nbsp;<br>&nbsp;&nbsp;" + time;
	}

	private static String autocomplete(DataSet data, Map<String, String> p) {
		String method = String.valueOf(p.get("method"));
		String from = p.get("startStation");
		String to = p.get("arriveStation");
		List<List<Object>> rows = new ArrayList<>();
		List<String> options = new ArrayList<>();
		switch (method) {
		case "filterFDZ":
			// cells 10..16: business, first, second, special, soft sleeper, hard sleeper, standing (prices)
			int[] slots = { 0, 4, 5, 3, 7, 8, 11 };
			for (Section s : data.sections(from, to)) {
				List<Object> row = new ArrayList<>(List.of(s.train.code, s.from.name, s.to.name, s.startTime(),
						s.endTime(), s.duration(), s.train.origin().name, s.train.terminal().name, s.train.type));
				for (int slot : slots) {
					String price = s.train.price(slot, s.from, s.to);
					row.add(price == null ? "--" : price);
				}
				rows.add(row);
			}
			return rows(rows);
		case "getMiddleStation3":
			for (Transfer t : data.transfers(from, to)) {
				rows.add(List.of(rows.size() + 1, t.station.name, t.beforeTime(), t.afterTime(), t.totalTime(),
						t.beforeStationCount(), t.afterStationCount(), t.totalStationCount(), t.beforeTrainCount(),
						t.afterTrainCount()));
			}
			return rows(rows);
		case "getCity2":
			options = data.cities(p.get("province"));
			break;
		case "getCountry2":
			options = data.counties(p.get("province"), p.get("city"));
			break;
		default:
			break;
		}
		StringBuilder html = new StringBuilder();
		for (String option : options) {
			html.append("<option value='").append(option).append("'>").append(option).append("</option>\n");
		}
		return html.toString();
	}

	/** The grid rows the site's pages carry: row ids from 1, one plain cell per value. */
	private static String rows(List<List<Object>> rows) {
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><rows>");
		for (int i = 0; i < rows.size(); i++) {
			xml.append("<row id='").append(i + 1).append("'>");
			for (Object cell : rows.get(i)) {
				xml.append("<cell>").append(cell).append("</cell>");
			}
			xml.append("</row>");
		}
		return xml.append("</rows>").toString();
	}

	/** An iframe page that hands its rows to the parent page's grid. */
	private static String grid(List<List<Object>> rows) {
		return "<html><head><script type=\"text/javascript\">\nparent.mygrid.clearAll();\nparent.mygrid.parse(\""
				+ rows(rows) + "\",\"xml\");\n</script></head><body></body></html>";
	}

	private static String cdata(String text, String more) {
		return "<![CDATA[" + text + "^" + more + "]]>";
	}

	/** Cells: number, code, type, origin, its time, terminal, its time, the station, departure, arrival, run time. */
	private static List<List<Object>> passTrains(DataSet data, Map<String, String> p) {
		List<List<Object>> rows = new ArrayList<>();
		String date = p.get("nyear1") + p.get("nmonth1") + p.get("nday1");
		for (Section s : data.passing(p.get("stationName_passTrain"))) {
			Train t = s.train;
			Stop at = s.from;
			rows.add(List.of(rows.size() + 1, cdata(t.code, date), t.type, cdata(t.origin().name, t.origin().station.code),
					t.origin().departure, cdata(t.terminal().name, t.terminal().station.code), t.terminal().arrival,
					cdata(at.name, at.station.code), at.departure == null ? "----" : at.departure,
					at.arrival == null ? "----" : at.arrival, new Section(t, t.origin(), t.terminal()).duration()));
		}
		return rows;
	}

	/** Cells: number, name, address, opening hours, windows; county "==请选择==" or empty: the whole city. */
	private static List<List<Object>> salePoints(DataSet data, Map<String, String> p) {
		String county = p.get("country");
		List<List<Object>> rows = new ArrayList<>();
		for (SalePoint s : data.salePoints(p.get("province"), p.get("city"), "==请选择==".equals(county) ? null : county)) {
			rows.add(List.of(rows.size() + 1, s.name, cdata(s.address, s.phone), s.hours, s.windows));
		}
		return rows;
	}

	/** The page TrainRouteParser reads: the code, origin and terminal, and one grid row per stop. */
	private static String stops(Train train) {
		if (train == null) {
			return "<html><body><div id=\"trainCodeDIV\"></div>没有查询到该车次的信息。</body></html>";
		}
		Stop origin = train.origin();
		StringBuilder page = new StringBuilder("<html><body>\n<div id=\"trainCodeDIV\"><Strong>").append(train.code)
				.append("</Strong>次列车，</div><div id=\"trainInfoDIV\"></div>\n<script type=\"text/javascript\">\n")
				.append("document.getElementById(\"trainInfoDIV\").innerHTML+=\"始发站：<Strong>").append(origin.name)
				.append("</Strong>；终到站：<Strong>").append(train.terminal().name).append("</Strong>；\";\n");
		// prices from the origin: soft seat, hard sleeper, no seat, business, first, second, special (no diner, standing)
		int[] slots = { 9, 8, 11, 0, 4, 5, 3, -1, -1 };
		for (Stop stop : train.stops) {
			page.append("mygrid.addRow(").append(stop.index).append(",\"").append(stop.index).append(',')
					.append(stop.name).append('^').append(stop.station.code).append(',').append(train.code).append(',')
					.append(stop.arrival == null ? "----" : stop.arrival).append(',')
					.append(stop.departure == null ? "----" : stop.departure).append(',')
					.append(DataSet.hhmm(stop.arrivalMinutes() - origin.departureMinutes()));
			for (int slot : slots) {
				String price = slot < 0 || stop == origin ? null : train.price(slot, origin, stop);
				page.append(',').append(price == null ? "--" : price);
			}
			page.append("\",").append(stop.index).append(");\n");
		}
		return page.append("</script></body></html>").toString();
	}

	/** The scheduled and expected arrival (cxlx 0) or departure (cxlx 1) of the train at the station today. */
	private static String lateInfo(DataSet data, Map<String, String> p) {
		Train train = data.train(p.get("cc"));
		Stop stop = train == null ? null : train.stop(p.get("cz"));
		if (stop == null) {
			return "没有查询到" + p.get("cc") + "次列车在" + p.get("cz") + "站的信息。";
		}
		boolean arrival = "0".equals(p.get("cxlx"));
		String what = arrival ? "到达" : "出发";
		String time = arrival ? stop.arrival : stop.departure;
		String text = train.code + "次列车" + stop.name + "站";
		if (time == null) {
			return text + (arrival ? "为始发站，没有到达时间。" : "为终到站，没有出发时间。");
		}
		int late = data.delay(train.code, stop.name);
		String expected = DataSet.hhmm(Math.floorMod(DataSet.minutesOf(time) + late, 1440));
		return text + "图定" + time + what + "，预计" + expected + (late > 0 ? what + "，晚点" + late + "分钟。"
				: late < 0 ? what + "，早点" + -late + "分钟。" : "正点" + what + "。");
	}
}
