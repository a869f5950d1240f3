/*
 * Feeds each railway-site parser a small page in the form it reads and checks the model fields it
 * yields. It also checks how each parser treats an unrelated page, which gives null or an empty
 * list, and a malformed one, which throws RemoteException. cells builds the XML cell runs that the
 * grid parsers read.
 */
package com.belnorel.android.train.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.model.SeatAvailability;
import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.TrainList;
import com.belnorel.android.train.model.TrainQueryItem;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionDetail;
import com.belnorel.android.train.model.TrainSectionLite;
import com.belnorel.android.train.model.TransferStation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The railway site's parsers, each on a page of the form it reads and on a malformed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryParsersTest {

	/**
	 * Only a RemoteException passes; a normal return hits fail, and any other exception escapes
	 * and fails the test.
	 */
	private static void assertFails(ResultParser parser, String text) {
		try {
			parser.parse(text);
			fail("RemoteException expected");
		} catch (RemoteException expected) {
		}
	}

	/**
	 * For example, cells("K1", "北京") gives "<cell>K1</cell><cell>北京</cell>".
	 */
	private static String cells(String... values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			sb.append("<cell>").append(v).append("</cell>");
		}
		return sb.toString();
	}

	@Test
	public void trainRoute() throws Exception {
		// The route page has the code div, origin and terminal in the innerHTML script, and one
		// addRow per stop with fifteen comma fields; the '^' suffix on a station name is dropped.
		String page = "<div id=\"trainCodeDIV\"><Strong>K1</Strong>次列车，</div>\n"
				+ "t.innerHTML+=\"始发站：<Strong>北京</Strong>；终到站：<Strong>上海</Strong>；\";\n"
				+ "mygrid.addRow(0,\"1,北京^x,K1,----,08:00,00:00,10,20,30,40,50,60,70,80,90\",0);\n"
				+ "mygrid.addRow(1,\"2,天津^x,K2,09:10,09:15,01:10,11,21,31,41,51,61,71,81,91\",1);";
		TrainRoute route = (TrainRoute) new TrainRouteParser().parse(page);
		// The route code joins the stops' train codes with '/', so K1 then K2 gives "K1/K2".
		assertEquals("K1/K2", route.getCode());
		assertEquals("北京", route.getOrigin());
		assertEquals("上海", route.getTerminal());
		StopTime second = (StopTime) route.getStations().get(1);
		assertEquals("天津", second.getStationName());
		assertEquals("K2", second.getTrainCode());
		// The terminal time is the last stop's arrival field, 09:10.
		assertEquals("09:10", route.getTerminalTime());
		assertNull(new TrainRouteParser().parse("<html>no train</html>"));
		// Cutting three fields leaves the last row with twelve fields, too few for a stop, so
		// parsing throws.
		assertFails(new TrainRouteParser(), page.replace("09:15,01:10,11,", ""));
	}

	@Test
	public void leftTickets() throws Exception {
		// A left-ticket row is a comma list with HTML around the code and stations. Each station
		// and its time are split at <br>.
		String row = "0,<span id='id_1'>K1</span>,<img src='a.gif'>北京<br>08:00,上海<br>20:00,12:00,--,"
				+ "1,2,3,4,5,6,7,8,9,--,<a>预订</a>";
		TrainList list = (TrainList) new TrainListParser().parse(
				"{\"time\":\"10:00\",\"datas\":\"" + row + "\\\\n\"}");
		TrainSectionDetail train = (TrainSectionDetail) list.getTrains().get(0);
		assertEquals(1, list.getTrains().size());
		assertEquals("K1", train.getRoute().getCode());
		assertEquals("北京", train.getStart());
		assertEquals("20:00", train.getEndTime());
		assertEquals("12:00", train.getThroughTime());
		assertEquals("9", train.getSeat9());
		// A busy page that is not JSON gives null; a row with too few fields throws instead.
		assertNull(new TrainListParser().parse("<html>busy</html>"));
		assertFails(new TrainListParser(), "{\"datas\":\"0,<span>K1</span>,a\"}");
	}

	@Test
	public void ticketList() throws Exception {
		// The second row has only two cells and is skipped rather than failing the parse, so one
		// train results.
		String page = "<rows><row id='1'>" + cells("K1", "北京", "上海", "08:00", "20:00", "12:00", "北京",
				"上海", "快速", "--", "--", "--", "--", "100", "50", "--") + "</row>\n<row id='2'>"
				+ cells("K2", "上海") + "</row></rows>";
		List trains = (List) new TicketListParser().parse(page);
		assertEquals(1, trains.size());
		TrainSectionLite train = (TrainSectionLite) trains.get(0);
		assertEquals("K1", train.getRoute().getCode());
		assertEquals("12:00", train.getThroughTime());
		assertEquals("100", train.getSeat3());
		// A "--" cell reads as null, not as the string "--".
		assertNull(train.getSeat6());
		// A page of only whitespace gives null.
		assertNull(new TicketListParser().parse(" \n"));
	}

	@Test
	public void middleStations() throws Exception {
		// As with tickets, the two-cell second row is skipped, leaving one station.
		String page = "<row id='1'>" + cells("1", "南京", "03:00", "04:00", "07:00", "3", "4", "7", "12", "15")
				+ "</row><row id='2'>" + cells("2", "合肥") + "</row>";
		List stations = (List) new TrainRowParser().parse(page);
		assertEquals(1, stations.size());
		TransferStation station = (TransferStation) stations.get(0);
		assertEquals("南京", station.getStationName());
		assertEquals("03:00", station.getBeforeTime());
		assertEquals("15", station.getAfterTrainCount());
	}

	@Test
	public void passTrains() throws Exception {
		// Cells hold CDATA with a '^' suffix; only the part before '^' is kept, so "南京^a" becomes
		// 南京.
		String row = "<row id='1'><cell>1</cell><cell><![CDATA[K1^a]]></cell><cell>快速</cell>"
				+ "<cell><![CDATA[北京^a]]></cell><cell>08:00</cell><cell><![CDATA[上海^a]]></cell><cell>20:00</cell>"
				+ "<cell><![CDATA[南京^a]]></cell><cell>14:00</cell><cell>----</cell><cell>06:00</cell></row>";
		List items = (List) new PassTrainParser().parse(
				"parent.mygrid.parse(\"<rows>" + row + "</rows>\",\"xml\");");
		TrainQueryItem item = (TrainQueryItem) items.get(0);
		assertEquals("南京", item.station);
		assertEquals("K1", item.trainCode);
		// An arrival of "----" becomes "/".
		assertEquals("/", item.arrivalTime);
		assertEquals("北京", item.route.getOrigin());
		assertEquals("快速", item.route.getTrainType());
		// A single-cell row throws. A page that is only an alert script also throws rather than
		// yielding an empty list.
		assertFails(new PassTrainParser(), "parent.mygrid.parse(\"<rows><row id='1'><cell>1</cell></row>\",\"xml\");");
		assertFails(new PassTrainParser(), "<script>alert('当前页面的验证码已过期，请您重新输入！');</script>");
	}

	@Test
	public void sellTicketStations() throws Exception {
		String page = "parent.mygrid.parse(\"<rows><row id='1'><cell>1</cell><cell>北京站代售点</cell>"
				+ "<cell><![CDATA[东城区1号^a]]></cell><cell>8:00-18:00</cell><cell>2</cell></row></rows>\",\"xml\");";
		List points = (List) new SellTicketStationParser().parse(page);
		SeatAvailability point = (SeatAvailability) points.get(0);
		assertEquals("北京站代售点", point.name);
		assertEquals("东城区1号", point.address);
		assertEquals("2", point.windows);
		// An error page gives an empty list here, unlike the null from the other parsers.
		assertTrue(((List) new SellTicketStationParser().parse("<html>error</html>")).isEmpty());
	}

	@Test
	public void optionsAndRawText() throws Exception {
		List cities = (List) new OptionListParser().parse(
				"<option value='广州'>广州</option>\n<option value='深圳'>\n深圳</option>");
		assertEquals(2, cities.size());
		assertEquals("深圳", cities.get(1));
		assertTrue(((List) new OptionListParser().parse("<select></select>")).isEmpty());
		// RawStringParser returns the text unchanged.
		assertEquals("晚点5分钟", new RawStringParser().parse("晚点5分钟"));
	}
}
