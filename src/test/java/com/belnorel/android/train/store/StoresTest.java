/*
 * Round-trips each store over Robolectric's app context: journey history, station-to-station
 * favourites, train-number favourites with their stops, and transfer favourites. It also covers
 * the lookups on a trainInfo.db file that the last test writes by hand. Each test saves, saves the
 * same thing again to show it replaces rather than duplicates, reads back the fields that must
 * survive storage, then deletes and expects null. Deletes return the number of rows removed.
 */
package com.belnorel.android.train.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.model.SectionInfo;
import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionLite;
import com.belnorel.android.train.model.TransferStation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stores on train.db (history and the three favourite kinds) and on a small trainInfo.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {

	/**
	 * Every store in these tests is opened on this application context, so they all share its
	 * database files.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Every query built here carries the same date, 2026-12-16. That is why a lookup query made
	 * with a different type still matches a row that was saved from another object.
	 */
	private static Journey journey(int type, String from, String to) {
		Journey journey = new Journey(type);
		journey.setFrom(from);
		journey.setTo(to);
		journey.setYear(2026);
		journey.setMonth(12);
		journey.setDay(16);
		return journey;
	}

	@Test
	public void history() {
		JourneyHistoryService service = new JourneyHistoryService(context);
		service.saveHistory(journey(10, "北京", "上海"));
		Journey byCode = journey(20, null, null);
		byCode.setTrainCode("K1");
		// A train-code query has no stations, so null from and to must be storable.
		long codeId = service.saveHistory(byCode);
		// saving the same query again replaces its row
		long id = service.saveHistory(journey(10, "北京", "上海"));
		long otherId = service.saveHistory(journey(10, "北京", "天津"));

		// Three rows remain: the replaced 北京-上海 row, the K1 row and 北京-天津.
		assertEquals(3, service.listHistory(new int[] {10, 20}).size());
		JourneyHistory saved = service.getHistory(id);
		// getId returns the query type 10 that was passed to the constructor. The row key is
		// carried separately by getRecordId.
		assertEquals(10, saved.getId());
		assertEquals("上海", saved.getTo());
		// Of the two type-10 rows, the lookup must return 北京-天津, the one saved after the
		// replacement.
		assertEquals(otherId, service.findHistoryByType(new int[] {10}).getRecordId());
		assertEquals("K1", service.getHistory(codeId).getTrainCode());
		assertEquals(1, service.deleteHistory(id));
		assertNull(service.getHistory(id));
		// Deleting type 20 removes only the K1 row, so the type filter leaves the 北京-天津 row alone.
		assertEquals(1, service.deleteHistoryByTypes(new int[] {20}));
		assertEquals(1, service.listHistory(new int[] {10, 20}).size());
	}

	@Test
	public void stationToStationFavourites() {
		JourneyService service = new JourneyService(context);
		TrainRoute route = new TrainRoute();
		route.setCode("K1");
		route.setOriginTime("08:00");
		TrainSectionLite train = new TrainSectionLite();
		train.setTrainNumber(route);
		train.setStart("北京");
		// The seat text is stored with the section and read back unchanged.
		train.setSeat3("有");
		List trains = new ArrayList();
		trains.add(train);
		SectionInfo section = new SectionInfo();
		section.setTrainSections(trains);
		OrderDetail order = new OrderDetail();
		order.setSource("北京");
		order.setDestination("上海");
		order.setTransferStation("");
		order.setJourneyYear(2026);
		order.setJourneyMonth(12);
		order.setJourneyDay(16);
		order.setDirectSection(section);

		service.saveJourney(order);
		// The second save of the same order replaces the first, and its id is the one the lookup
		// must return.
		long id = service.saveJourney(order);
		assertEquals(1, service.listJourneys().size());
		Journey query = journey(30, "北京", "上海");
		query.setTransferStation("");
		OrderDetail found = service.queryJourney(query);
		assertEquals(id, found.getRecordId());
		// The stored section comes back as a TrainSectionLite, keeping the route code, the origin
		// time and the seat text.
		TrainSectionLite loaded = (TrainSectionLite) found.getDirectSection().getTrainSections().get(0);
		assertEquals("K1", loaded.getRoute().getCode());
		assertEquals("08:00", loaded.getRoute().getOriginTime());
		assertEquals("有", loaded.getSeat3());
		assertEquals(1, service.deleteJourney(id));
		assertNull(service.getJourney(id));
	}

	@Test
	public void trainNumberFavourites() {
		TrainNumberStore store = new TrainNumberStore(context);
		TrainRoute route = new TrainRoute();
		route.setCode("K1");
		route.setOrigin("北京");
		route.setThroughTime("12:00");
		// Two stops for K1: stop 1 is 北京 with "01:00"/"01:05" and price "51", and stop 2 is 上海
		// with "02:00"/"02:05" and price "52".
		for (int i = 1; i <= 2; i++) {
			StopTime stop = new StopTime();
			stop.setIndex(i);
			stop.setStationName(i == 1 ? "北京" : "上海");
			stop.setTrainCode("K1");
			stop.setArrivalTime("0" + i + ":00");
			stop.setDepartureTime("0" + i + ":05");
			stop.setStandingPrice("5" + i);
			route.addStation(stop);
		}
		Ticket ticket = new Ticket();
		ticket.setTrainCode("K1");
		ticket.setTrainNumber(route);
		ticket.setJourneyYear(2026);

		store.saveJourney(ticket);
		store.saveJourney(ticket);
		assertEquals(1, store.listJourneys().size());
		// The lookup goes by train code alone, and the result must carry back the journey year,
		// the through time and each stop's fields.
		Ticket found = store.findJourney("K1");
		assertEquals(2026, found.getJourneyYear());
		assertEquals("12:00", found.getTrainNumber().getThroughTime());
		StopTime second = (StopTime) found.getTrainNumber().getStations().get(1);
		assertEquals("上海", second.getStationName());
		assertEquals("K1", second.getTrainCode());
		assertEquals("02:00", second.getArrivalTime());
		assertEquals("02:05", second.getDepartureTime());
		assertEquals("52", second.getStandingPrice());
		assertEquals(1, store.deleteJourney(ticket.getJourneyId()));
		assertNull(store.findJourney("K1"));
		assertEquals(0, store.deleteJourney(ticket.getJourneyId())); // already gone
	}

	@Test
	public void transferFavourites() {
		JourneyTransferStore store = new JourneyTransferStore(context);
		// One transfer option at 南京. Its before-time is the field checked after the round trip.
		TransferStation station = new TransferStation();
		station.setStationName("南京");
		station.setBeforeTime("03:00");
		List options = new ArrayList();
		options.add(station);
		SeatOption transfer = new SeatOption();
		transfer.setSource("北京");
		transfer.setDestination("上海");
		transfer.setJourneyYear(2026);
		transfer.setJourneyMonth(12);
		transfer.setJourneyDay(16);
		transfer.setOptions(options);

		store.saveJourneyTransfer(transfer);
		long id = store.saveJourneyTransfer(transfer);
		assertEquals(1, store.listJourneyTransfers().size());
		// The lookup uses a type-50 query with the same stations and date as the saved transfer.
		SeatOption found = store.findJourneyTransferByQuery(journey(50, "北京", "上海"));
		assertEquals(id, found.getRecordId());
		assertEquals("03:00", ((TransferStation) found.getOptions().get(0)).getBeforeTime());
		assertEquals(1, store.deleteJourneyTransfer(id));
		assertNull(store.findJourneyTransfer(id));
	}

	@Test
	public void stationsAndTrainCodes() {
		// The database directory may not exist yet in a fresh Robolectric run, and opening the
		// file would fail without it.
		context.getDatabasePath("trainInfo.db").getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("trainInfo.db"), null);
		// Only the columns the station and train-code stores read are created. Three stations and
		// two train codes are enough for prefix and duplicate matches.
		db.execSQL("CREATE TABLE station (id INTEGER PRIMARY KEY, name TEXT, initials TEXT, code TEXT, itemNo INTEGER)");
		db.execSQL("CREATE TABLE trainNumberCode (id INTEGER PRIMARY KEY, code TEXT, origin TEXT, terminal TEXT)");
		db.execSQL("INSERT INTO station VALUES (1,'北京','bj','BJP',1),(2,'北京南','bjn','VNP',2),(3,'上海','sh','SHH',3)");
		db.execSQL("INSERT INTO trainNumberCode VALUES (1,'K1','北京','上海'),(2,'T110','上海','北京')");
		db.setVersion(25);
		db.close();

		StationStore stations = new StationStore(context);
		// The initials "bj" match both 北京 (bj) and 北京南 (bjn), and the name prefix 北京 matches the
		// same two rows.
		assertEquals(2, stations.searchStationsByInitials("bj").size());
		assertEquals(2, stations.searchStationsByNamePrefix("北京").size());
		assertEquals("SHH", stations.findStationByName("上海").getCode());
		assertNull(stations.findStationByName("广州"));
		TrainCodeStore codes = new TrainCodeStore(context);
		// Both K1 and T110 contain "1", so the code search matches inside the code and not only at
		// its start.
		assertEquals(2, codes.searchTrainCodes("1").size());
		assertEquals("上海", codes.searchTrainCodes("K").get(0).getTerminal());
	}
}
