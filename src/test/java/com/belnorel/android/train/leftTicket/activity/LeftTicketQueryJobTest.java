/*
 * Walks the left-ticket query form through its picker screens against the replacement railway
 * site. It checks the rows shown on the result screen and the request parameters sent, and the
 * day-after query. It also checks that a row opens the train's stops, that an empty station is
 * refused, and that an entry from query history refills the form. Pickers are reached with
 * JobSteps.pick by index and left with JobSteps.back. query presses the query button, builds the
 * result screen from the recorded intent and waits for its data. tearDown resets RailwaySite,
 * whose received requests the tests read by position.
 */
package com.belnorel.android.train.leftTicket.activity;

import static com.belnorel.android.train.JobSteps.back;
import static com.belnorel.android.train.JobSteps.pick;
import static com.belnorel.android.train.JobSteps.rowText;
import static com.belnorel.android.train.JobSteps.rowTexts;
import static com.belnorel.android.train.JobSteps.startMain;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.JourneyRouteSet;
import com.belnorel.android.train.activity.QueryFavoritesList;
import com.belnorel.android.train.activity.RouteTypeSet;
import com.belnorel.android.train.activity.TrainCodeSet;
import com.belnorel.android.train.activity.TrainTypesSet;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.QueryCondition;
import com.belnorel.android.train.trainInfo.activity.TrainNumberDetails;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.RailwaySite;

/** The left-ticket form LeftTicketQueryInput, its pickers and its result screen, started as the host would. */
@RunWith(RobolectricTestRunner.class)
public class LeftTicketQueryJobTest {

	@After
	public void tearDown() {
		RailwaySite.reset();
	}

	/**
	 * The form is built on its own, as the host would start it, after startMain has run.
	 */
	private static LeftTicketQueryInput openForm() {
		startMain();
		return Robolectric.buildActivity(LeftTicketQueryInput.class).setup().get();
	}

	private static void setStations(Activity form, String from, String to) {
		JourneyRouteSet route = pick(form, 0, JourneyRouteSet.class);
		((TextView) route.findViewById(R.id.etStartSation)).setText(to);
		((TextView) route.findViewById(R.id.etArriveStation)).setText(from);
		// The stations are typed into each other's fields, and the change button swaps them. The
		// submitted route is therefore from→to, as the "南京-上海" header in the first test confirms.
		route.findViewById(R.id.btJourneyRouteChange).performClick();
		route.findViewById(R.id.btJourneyRouteSetSubmit).performClick();
		back(form, route);
	}

	private static LeftTicketQueryResultShow query(LeftTicketQueryInput form) {
		form.findViewById(R.id.btLeftTicketQuery).performClick();
		LeftTicketQueryResultShow show = Robolectric.buildActivity(LeftTicketQueryResultShow.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The result screen queries in the background; a non-null resultData marks the reply as
		// parsed.
		waitFor(() -> show.resultData != null);
		return show;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void stationsRouteTypeAndTrainTypesGiveTheRowsAndARowOpensTheStops() {
		LeftTicketQueryInput form = openForm();
		setStations(form, "南京", "上海");
		RouteTypeSet routeType = pick(form, 2, RouteTypeSet.class);
		routeType.findViewById(R.id.rbRouteTypeTerminal).performClick();
		back(form, routeType);
		TrainTypesSet types = pick(form, 3, TrainTypesSet.class);
		// Clicking the DC box leaves DC out of the types, which the condition joins with '|'.
		types.findViewById(R.id.cbTrainType_DC).performClick();
		types.findViewById(R.id.btSubmit).performClick();
		back(form, types);
		assertEquals("Z|T|K|PK|PKE|LK", form.getQueryCondition().getTrainTypes());

		LeftTicketQueryResultShow show = query(form);
		List<String> rows = rowTexts(show, R.id.lvLeftTicketQueryResultListView);
		assertEquals(rows.toString(), 2, rows.size()); // D301 and D5401 are DC trains
		assertTrue(rows.get(0), rows.get(0).startsWith("1461 "));
		assertTrue(rows.get(1), rows.get(1).startsWith("T109 "));
		assertEquals("南京-上海", text(show, R.id.tvStationAndCode));
		// The from station goes out as its telecode, not its name.
		assertEquals("NJH", RailwaySite.received().get(0).params.get("orderRequest.from_station_telecode"));

		// The day-after button sends a second query. The refresh button being enabled again marks
		// that this query has finished.
		show.findViewById(R.id.btDayAfter).performClick();
		waitFor(() -> RailwaySite.received().size() == 2 && show.findViewById(R.id.btRefresh).isEnabled());
		QueryCondition next = show.queryCondition;
		// The queryCondition month is zero-based, hence the +1. For example, month 11 and day 5
		// give "-12-05".
		assertEquals(String.format("%d-%02d-%02d", next.getYear(), next.getMonth() + 1, next.getDay()),
				RailwaySite.received().get(1).params.get("orderRequest.train_date"));

		((ListView) show.findViewById(R.id.lvLeftTicketQueryResultListView)).performItemClick(null, 1, 1);
		Intent details = shadowOf(show).getNextStartedActivity();
		assertEquals(TrainNumberDetails.class.getName(), details.getComponent().getClassName());
		Journey journey = (Journey) details.getSerializableExtra("queryDate");
		assertEquals("T109", journey.getTrainCode());
		// The Journey handed to the details screen carries a one-based month, the same as the date
		// sent.
		assertEquals(next.getMonth() + 1, journey.getMonth());
	}

	@Test
	public void aTrainCodeWithAQueryTypeGivesItsRow() {
		LeftTicketQueryInput form = openForm();
		((RadioButton) form.findViewById(R.id.rdTrainCode)).setChecked(true);
		TrainCodeSet code = pick(form, 0, TrainCodeSet.class);
		((TextView) code.findViewById(R.id.edTrainCodeSearchStr)).setText("D5401");
		code.findViewById(R.id.btTrainCodeSetSubmit).performClick();
		back(form, code);
		TrainInfoQueryTypeSet queryType = pick(form, 4, TrainInfoQueryTypeSet.class);
		// The query type picked here is sent as the includeStudent parameter.
		queryType.findViewById(R.id.rbLeftTicketQueryType0X).performClick();
		back(form, queryType);

		LeftTicketQueryResultShow show = query(form);
		assertEquals("D5401", text(show, R.id.tvStationAndCode));
		assertTrue(rowTexts(show, R.id.lvLeftTicketQueryResultListView).get(0).startsWith("D5401 "));
		assertEquals("D5401", RailwaySite.received().get(0).params.get("orderRequest.train_no"));
		assertEquals("0X", RailwaySite.received().get(0).params.get("includeStudent"));
	}

	@Test
	public void anEmptyStationIsRefusedAndAQueryFromTheHistoryRefillsTheForm() {
		LeftTicketQueryInput first = openForm();
		setStations(first, "北京", "南京");
		// This query puts 北京→南京 into the query history that the second form reads.
		query(first);

		LeftTicketQueryInput form = Robolectric.buildActivity(LeftTicketQueryInput.class).setup().get();
		// A fresh form has no stations, so pressing query shows a toast and starts no activity.
		form.findViewById(R.id.btLeftTicketQuery).performClick();
		assertEquals("请设置正确的'站点'!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		form.findViewById(R.id.btShowFavorites).performClick();
		QueryFavoritesList history = Robolectric.buildActivity(QueryFavoritesList.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) history.findViewById(R.id.lvFavorites);
		assertEquals("北京,南京 ", rowText(rows, 0, ' '));
		// Choosing the history row and going back refills the form's first input row with that
		// route.
		rows.performItemClick(null, 0, 0);
		back(form, history);
		assertEquals("发站-到站 北京-南京 ", rowText((ListView) form.findViewById(R.id.lvInputList), 0, ' '));
	}
}
