package replacement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;

import replacement.DataSet.News;
import replacement.DataSet.Section;
import replacement.DataSet.SalePoint;
import replacement.DataSet.Stop;
import replacement.DataSet.Train;
import replacement.DataSet.Transfer;
import replacement.DataSet.Version;

/**
 * The app's own server (www.service.example and, for feedback, www.vendor.example): the endpoints under /ti/ws/1/,
 * answered in the {responseStatus, responseData, responseDetails} envelope from the data set and the request's
 * parameters; the update file, and a page per news item.
 */
public class AppServer {

	private static final String BASE = "/ti/ws/1/";

	/** One request the app server received: the endpoint's name, its parameters and the decrypted device info. */
	public static final class Received {
		public final String name;
		public final Map<String, String> params;
		public final Map<String, String> client;

		Received(String name, Map<String, String> params, Map<String, String> client) {
			this.name = name;
			this.params = params;
			this.client = client;
		}
	}

	private static final List<Received> log = new CopyOnWriteArrayList<>();

	/** Endpoint names (e.g. "getTrainInfos.php") that answer a body the app's parsers refuse. */
	public static final Set<String> failing = ConcurrentHashMap.newKeySet();

	/** The latest version code updateCheck.php offers; null: the data set's. */
	public static volatile Integer versionCode;

	/** Ad points by clientUuid. */
	private static final Map<String, Integer> points = new ConcurrentHashMap<>();

	/** What the app server received, oldest first. */
	public static List<Received> received() {
		return Collections.unmodifiableList(log);
	}

	/** Clears the log, the failing endpoints, the version override and the points. */
	public static void reset() {
		log.clear();
		failing.clear();
		versionCode = null;
		points.clear();
	}

	static void handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		DataSet data = DataSet.get();
		Version version = data.version();
		if (path.equals("/ti/apk/" + version.fileName)) {
			log.add(new Received(version.fileName, params, client(params)));
			ReplacementServer.send(ex, 200, "application/vnd.android.package-archive", apk(version));
			return;
		}
		if (path.startsWith("/ti/news/")) {
			newsPage(ex, path.substring("/ti/news/".length()).replace(".html", ""));
			return;
		}
		if (!path.startsWith(BASE)) {
			ReplacementServer.send(ex, 404, "text/plain", "not found: " + path);
			return;
		}
		String name = path.substring(BASE.length());
		Map<String, String> client = client(params);
		log.add(new Received(name, params, client));
		if (failing.contains(name)) {
			ReplacementServer.send(ex, 200, "text/html", "<html><body>服务暂时不可用</body></html>");
			return;
		}
		Map<String, String> journey = Json.parse(params.get("journey"));
		Object answer;
		switch (name) {
		case "updateCheck.php":
			answer = updateCheck(version, client);
			break;
		case "functionRecord.php":
		case "feedbackSubmit.php":
			answer = null;
			break;
		case "getTrainInfos.php":
			answer = trainInfos(data, journey);
			break;
		case "getTrainNumber.php":
			Train train = data.train(journey.get("trainCode"));
			answer = train == null ? null : trainNumber(train, true);
			break;
		case "getTransferStations.php":
			answer = transferStations(data, journey);
			break;
		case "getLeftTickets.php":
			answer = leftTickets(data, journey);
			break;
		case "getPassTrainInfos.php":
			answer = passTrains(data, journey);
			break;
		case "getTrainLaterInfo.php":
			answer = laterInfo(data, journey);
			break;
		case "getSellTickets.php":
			answer = sellTickets(data, params);
			break;
		case "getDistricts.php":
			List<String> names = "3".equals(params.get("queryType"))
					? data.counties(params.get("province"), params.get("city"))
					: data.cities(params.get("province"));
			answer = names.isEmpty() ? null : String.join(",", names);
			break;
		case "getNews.php":
			answer = news(data, params);
			break;
		case "getAdInfo.php":
			answer = adInfo(data, client.get("clientUuid"), 0, 0);
			break;
		case "awardPoints.php":
			Map<String, String> award = Json.parse(decrypt(params.get("apInfo")));
			answer = adInfo(data, client.get("clientUuid"), number(award.get("historyPoints")),
					number(award.get("awardPoints")));
			break;
		default:
			ReplacementServer.send(ex, 404, "text/plain", "not found: " + path);
			return;
		}
		String body = new Json().put("responseStatus", 200).put("responseData", answer == null ? Json.raw("null") : answer)
				.put("responseDetails", "").toString();
		ReplacementServer.send(ex, 200, "application/json", body);
	}

	// ---- endpoints

	private static Object updateCheck(Version version, Map<String, String> client) {
		int latest = versionCode != null ? versionCode : version.code;
		if (number(client.get("appVerCode")) >= latest) {
			return null;
		}
		return new Json().put("appId", "TrainInfo").put("appVerId", String.valueOf(latest)).put("appVerCode", latest)
				.put("appVerName", version.name).put("description", version.description).put("updateTime", version.date)
				.put("fileName", version.fileName).put("fileSize", version.size)
				.put("uri", "http://www.service.example/ti/apk/" + version.fileName);
	}

	/** The update file: version.size bytes made by the server. */
	private static byte[] apk(Version version) {
		// Fills the body by repeating this one text line until version.size bytes: a 20-byte line
		// and a size of 50 give the line twice plus its first 10 bytes. A real Android package is
		// a ZIP archive, so this body has the size the update check announces but is not an
		// installable package.
		byte[] line = ("TrainInfo " + version.name + " (" + version.code + ")\n").getBytes(StandardCharsets.UTF_8);
		byte[] file = new byte[version.size];
		for (int i = 0; i < file.length; i++) {
			file[i] = line[i % line.length];
		}
		return file;
	}

	private static Object trainInfos(DataSet data, Map<String, String> journey) {
		String from = journey.get("source");
		String to = journey.get("destination");
		String via = journey.get("transfer");
		Json answer = new Json();
		if (via == null || via.isEmpty()) {
			answer.put("directSection", section(data, 1, from, to, journey));
		} else {
			answer.put("firstSection", section(data, 1, from, via, journey));
			answer.put("secondSection", section(data, 2, via, to, journey));
		}
		return answer;
	}

	private static Json section(DataSet data, int index, String from, String to, Map<String, String> journey) {
		List<Object> items = new ArrayList<>();
		for (Section s : data.sections(from, to)) {
			Json item = new Json().put("start", s.from.name).put("end", s.to.name).put("startTime", s.startTime())
					.put("endTime", s.endTime()).put("throughTime", s.duration());
			for (int i = 0; i < FDZ_SEATS.length; i++) {
				item.put("seat" + FDZ_SEATS[i], s.train.price(FDZ_PRICES[i], s.from, s.to));
			}
			items.add(item.put("trainNumber", trainNumber(s.train, false)));
		}
		return new Json().put("index", index).put("start", from).put("end", to)
				.put("journeyYear", number(journey.get("journeyYear"))).put("journeyMonth", number(journey.get("journeyMonth")))
				.put("journeyDay", number(journey.get("journeyDay"))).put("trainSections", Json.raw(Json.array(items)));
	}

	/**
	 * The data set's seat slots in the order of seat1..seat11 of StopData: soft seat, hard seat, soft
	 * sleeper, hard sleeper, no seat, business, first class, second class, special (diner and standing: none).
	 */
	private static final int[] STOP_PRICES = { 9, 10, 7, 8, 11, 0, 4, 5, 3 };

	/**
	 * getTrainInfos.php's seats: those of the railway site's filterFDZ row, in the slots TicketListParser fills
	 * (business, first, second, special, soft sleeper, hard sleeper, standing = 无座), so both paths show the same.
	 */
	private static final int[] FDZ_SEATS = { 6, 7, 8, 9, 3, 4, 11 };
	private static final int[] FDZ_PRICES = { 0, 4, 5, 3, 7, 8, 11 };

	/** The json TrainInfo of a train, with its stops (StopData) when asked. */
	private static Json trainNumber(Train train, boolean withStops) {
		Stop origin = train.origin();
		Json json = new Json().put("code", train.code).put("originStation", origin.name)
				.put("terminal", train.terminal().name).put("trainType", train.type).put("trainClass", train.trainClass)
				.put("originTime", origin.departure).put("terminalTime", train.terminal().arrival)
				.put("throughTime", new Section(train, origin, train.terminal()).duration());
		if (withStops) {
			List<Object> stops = new ArrayList<>();
			for (Stop stop : train.stops) {
				Json item = new Json().put("index", stop.index).put("stationName", stop.name).put("trainCode", train.code)
						.put("arrivalTime", stop.arrival == null ? "----" : stop.arrival)
						.put("departureTime", stop.departure == null ? "----" : stop.departure)
						.put("throughTime", DataSet.hhmm(stop.arrivalMinutes() - origin.departureMinutes()));
				for (int i = 0; stop != origin && i < STOP_PRICES.length; i++) {
					item.put("seat" + (i + 1), train.price(STOP_PRICES[i], origin, stop));
				}
				stops.add(item);
			}
			json.put("stations", Json.raw(Json.array(stops)));
		}
		return json;
	}

	private static Object transferStations(DataSet data, Map<String, String> journey) {
		List<Object> items = new ArrayList<>();
		for (Transfer t : data.transfers(journey.get("source"), journey.get("destination"))) {
			items.add(new Json().put("index", items.size() + 1).put("stationName", t.station.name)
					.put("beforeTime", t.beforeTime()).put("afterTime", t.afterTime()).put("totalTime", t.totalTime())
					.put("beforeStationCount", String.valueOf(t.beforeStationCount()))
					.put("afterStationCount", String.valueOf(t.afterStationCount()))
					.put("totalStationCount", String.valueOf(t.totalStationCount()))
					.put("beforeTrainCount", String.valueOf(t.beforeTrainCount()))
					.put("afterTrainCount", String.valueOf(t.afterTrainCount())));
		}
		return Json.raw(Json.array(items));
	}

	/** The sections (or the one train asked by code) with the seats left on that date, as TicketSections. */
	private static Object leftTickets(DataSet data, Map<String, String> journey) {
		LocalDate date = date(journey);
		List<Section> sections = new ArrayList<>();
		Train byCode = data.train(journey.get("trainCode"));
		if (byCode != null) {
			sections.add(new Section(byCode, byCode.origin(), byCode.terminal()));
		} else {
			sections.addAll(data.sections(journey.get("source"), journey.get("destination")));
		}
		List<Object> items = new ArrayList<>();
		for (Section s : sections) {
			Json item = new Json().put("start", s.from.name).put("end", s.to.name).put("startTime", s.startTime())
					.put("endTime", s.endTime()).put("throughTime", s.duration());
			for (int slot = 0; slot < DataSet.SEATS.length; slot++) {
				int left = s.train.seatsLeft(slot, s.from, s.to, date);
				item.put("seat" + (slot + 1), left < 0 ? null : String.valueOf(left));
			}
			items.add(item.put("trainNumber", trainNumber(s.train, false)));
		}
		return Json.raw(Json.array(items));
	}

	private static Object passTrains(DataSet data, Map<String, String> journey) {
		List<Object> items = new ArrayList<>();
		for (Section s : data.passing(journey.get("passStation"))) {
			items.add(new Json().put("stationName", s.from.name).put("trainCode", s.train.code)
					.put("arrivalTime", s.from.arrival == null ? "----" : s.from.arrival)
					.put("departureTime", s.from.departure == null ? "----" : s.from.departure)
					.put("trainNumber", trainNumber(s.train, false)));
		}
		return Json.raw(Json.array(items));
	}

	private static Object laterInfo(DataSet data, Map<String, String> journey) {
		Train train = data.train(journey.get("trainCode"));
		Stop stop = train == null ? null : train.stop(journey.get("passStation"));
		if (stop == null) {
			return null;
		}
		int late = data.delay(train.code, stop.name);
		String time = stop.arrival != null ? stop.arrival : stop.departure;
		String expected = DataSet.hhmm((DataSet.minutesOf(time) + late + 1440) % 1440);
		String text = train.code + "次列车 " + stop.name + "站 图定 " + time + "，预计 " + expected
				+ (late > 0 ? "，晚点" + late + "分钟" : late < 0 ? "，早点" + -late + "分钟" : "，正点");
		return text;
	}

	private static Object sellTickets(DataSet data, Map<String, String> params) {
		List<Object> items = new ArrayList<>();
		for (SalePoint p : data.salePoints(params.get("province"), params.get("city"), params.get("county"))) {
			items.add(new Json().put("name", p.name).put("address", p.address).put("time", p.hours).put("count", p.windows));
		}
		return Json.raw(Json.array(items));
	}

	private static Object news(DataSet data, Map<String, String> params) {
		List<News> all = data.news();
		int start = Math.min(number(params.get("start")), all.size());
		int count = params.containsKey("count") ? number(params.get("count")) : 20;
		List<Object> items = new ArrayList<>();
		for (News n : all.subList(start, Math.min(start + count, all.size()))) {
			items.add(new Json().put("id", n.id).put("date", n.date).put("source", n.source).put("title", n.title)
					.put("url", "http://www.service.example/ti/news/" + n.id + ".html").put("isNew", n.isNew));
		}
		return new Json().put("allCount", all.size()).put("results", Json.raw(Json.array(items)));
	}

	private static void newsPage(HttpExchange ex, String id) throws IOException {
		for (News n : DataSet.get().news()) {
			if (n.id.equals(id)) {
				ReplacementServer.send(ex, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + n.title
						+ "</title></head><body><h3>" + n.title + "</h3><p>" + n.source + " " + n.date + "</p><p>"
						+ n.content + "</p></body></html>");
				return;
			}
		}
		ReplacementServer.send(ex, 404, "text/plain", "no news " + id);
	}

	/** Adds the award to the client's points (starting from the app's own count) and answers the differences. */
	private static Object adInfo(DataSet data, String clientUuid, int history, int award) {
		String key = String.valueOf(clientUuid);
		int amount = points.merge(key, Math.max(history, 0) + award, (old, add) -> old + award);
		int[] limits = data.adThresholds();
		return new Json().put("amount", amount).put("hbDiffe", Math.max(limits[0] - amount, 0))
				.put("hpDiffe", Math.max(limits[1] - amount, 0)).put("hhDiffe", Math.max(limits[2] - amount, 0))
				.put("showHint", amount < limits[2]);
	}

	// ---- helpers

	/** The device info inside `ci`, or an empty map when there is none. */
	private static Map<String, String> client(Map<String, String> params) {
		return Json.parse(decrypt(params.get("ci")));
	}

	/** The counterpart of net.error.DesCipher.encrypt: Base64, then DES/ECB/PKCS5Padding with the app's key. */
	static String decrypt(String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("TrInf0Ky".getBytes(StandardCharsets.US_ASCII), "DES"));
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new IllegalArgumentException("bad encrypted value: " + value, e);
		}
	}

	private static int number(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The journey's date, or today when it has none. */
	private static LocalDate date(Map<String, String> journey) {
		try {
			return LocalDate.of(number(journey.get("journeyYear")), number(journey.get("journeyMonth")),
					number(journey.get("journeyDay")));
		} catch (RuntimeException e) {
			return LocalDate.now();
		}
	}
}
