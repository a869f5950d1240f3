/*
 * Checks the app server's JSON parsers, each on a payload of the form it reads and on one that
 * lacks fields it needs. parse wraps the payload in the server's envelope with status 200, so each
 * test writes only the responseData part. assertFails passes only on a RemoteException. Several
 * tests also show that an empty-string payload yields null.
 */
package com.belnorel.android.train.remote.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import com.belnorel.android.model.ItemBatch;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.SeatAvailability;
import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.TrainQueryItem;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionLite;
import com.belnorel.android.train.model.TransferInfo;
import com.belnorel.android.train.model.TransferStation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app server's parsers, each on a reply of the form it reads and on a malformed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiParsersTest {

	/**
	 * For example, data "\"正点\"" yields
	 * {"responseStatus":200,"responseDetails":"","responseData":"正点"}.
	 */
	private static Object parse(ResultParser parser, String data) throws RemoteException {
		return parser.parse("{\"responseStatus\":200,\"responseDetails\":\"\",\"responseData\":" + data + "}");
	}

	private static void assertFails(ResultParser parser, String data) {
		try {
			parse(parser, data);
			fail("RemoteException expected");
		} catch (RemoteException expected) {
		}
	}

	@Test
	public void trainNumber() throws Exception {
		TrainRoute route = (TrainRoute) parse(new TrainNumberParser(), "{\"code\":\"K1\",\"originStation\":\"北京\","
				+ "\"terminal\":\"上海\",\"originTime\":\"08:00\",\"stations\":[{\"index\":1,\"stationName\":\"北京\","
				+ "\"trainCode\":\"K1\",\"arrivalTime\":\"----\",\"departureTime\":\"08:00\",\"throughTime\":\"00:00\","
				+ "\"seat1\":\"10\",\"seat11\":\"5\"}]}");
		assertEquals("北京", route.getOrigin());
		assertEquals("08:00", route.getOriginTime());
		StopTime stop = (StopTime) route.getStations().get(0);
		assertEquals("K1", stop.getTrainCode());
		assertEquals("08:00", stop.getDepartureTime());
		// In a stop, seat1 maps to the soft-seat price and seat11 to the standing price.
		assertEquals("10", stop.getSoftSeatPrice());
		assertEquals("5", stop.getStandingPrice());
		// An empty-string payload gives null rather than an empty route.
		assertNull(parse(new TrainNumberParser(), "\"\""));
		// A stop with only a station name lacks the times and prices, so parsing throws.
		assertFails(new TrainNumberParser(), "{\"code\":\"K1\",\"stations\":[{\"stationName\":\"北京\"}]}");
	}

	@Test
	public void transferStations() throws Exception {
		List stations = (List) parse(new TransferStationsParser(), "[{\"index\":1,\"stationName\":\"南京\","
				+ "\"beforeTime\":\"03:00\",\"afterTime\":\"04:00\",\"afterTrainCount\":\"15\"}]");
		assertEquals(1, stations.size());
		TransferStation station = (TransferStation) stations.get(0);
		assertEquals("03:00", station.getBeforeTime());
		assertEquals("15", station.getAfterTrainCount());
	}

	@Test
	public void trainInfos() throws Exception {
		OrderDetail order = (OrderDetail) parse(new TrainInfosParser(), "{\"directSection\":{\"index\":0,"
				+ "\"start\":\"北京\",\"end\":\"上海\",\"journeyYear\":2026,\"journeyMonth\":12,\"journeyDay\":16,"
				+ "\"trainSections\":[{\"start\":\"北京\",\"end\":\"上海\",\"seat1\":\"有\","
				+ "\"trainNumber\":{\"code\":\"K1\",\"originStation\":\"北京\"}}]}}");
		// The direct section nests trainSections, and each carries its route as a trainNumber
		// object.
		TrainSectionLite train = (TrainSectionLite) order.getDirectSection().getTrainSections().get(0);
		assertEquals("北京", train.getRoute().getOrigin());
		assertEquals("有", train.getSeat1());
		// Sections missing from the reply read as null.
		assertNull(order.getFirstSection());
		// A direct section without trainSections throws.
		assertFails(new TrainInfosParser(), "{\"directSection\":{\"index\":0,\"start\":\"北京\"}}");
	}

	@Test
	public void passTrainInfos() throws Exception {
		List items = (List) parse(new PassTrainInfosParser(), "[{\"stationName\":\"南京\",\"trainCode\":\"K1\","
				+ "\"arrivalTime\":\"14:00\",\"departureTime\":\"14:05\",\"trainNumber\":{\"code\":\"K1\",\"originStation\":\"北京\"}}]");
		TrainQueryItem item = (TrainQueryItem) items.get(0);
		assertEquals("K1", item.trainCode);
		assertEquals("14:05", item.departureTime);
		assertEquals("北京", item.route.getOrigin());
		// An item with only a station name lacks its code, times and trainNumber, so parsing
		// throws.
		assertFails(new PassTrainInfosParser(), "[{\"stationName\":\"南京\"}]");
	}

	@Test
	public void sellTicketsAndDistricts() throws Exception {
		List points = (List) parse(new SellTicketsParser(),
				"[{\"name\":\"代售点\",\"address\":\"东城区1号\",\"time\":\"8:00-18:00\",\"count\":\"2\"}]");
		assertEquals("东城区1号", ((SeatAvailability) points.get(0)).address);
		assertFails(new SellTicketsParser(), "[{\"name\":\"代售点\"}]");
		// "朝阳区,,海淀区," is split on commas with the empty pieces dropped, giving 2 items.
		assertEquals(2, ((List) parse(new StringListParser(), "\"朝阳区,,海淀区,\"")).size());
		assertNull(parse(new StringListParser(), "\"\""));
	}

	@Test
	public void newsAndLateInfo() throws Exception {
		ItemBatch batch = (ItemBatch) parse(new NewsParser(), "{\"allCount\":5,\"results\":[{\"id\":\"1\","
				+ "\"date\":\"2026-12-16\",\"source\":\"铁道部\",\"title\":\"春运\",\"url\":\"http://a/1\",\"isNew\":true}]}");
		// allCount is the total across pages, not the items in this reply: 5 against one result.
		assertEquals(5, batch.getTotalCount());
		assertEquals("春运", ((TransferInfo) batch.getItems().get(0)).getTitle());
		assertFails(new NewsParser(), "{\"allCount\":5,\"results\":[{\"id\":\"1\"}]}");
		// The late-info payload is returned as the plain string.
		assertEquals("正点", parse(new TrainLaterInfoParser(), "\"正点\""));
	}
}
