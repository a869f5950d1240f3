/*
 * Exercises the train-info query tabs and the late-running form as the host starts them. tab()
 * starts Main, builds TrainInfoQuery, selects a tab by tag and builds the tab's content screen
 * from the tab spec's intent. Each form records its input in a history list, read back through
 * QueryFavoritesList, and starts its result or details screen through an intent that is built by
 * hand. Requests go to the replacement railway site, whose log is reset after every test.
 */
package com.belnorel.android.train.trainInfo.activity;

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
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.JourneyRouteSet;
import com.belnorel.android.train.activity.QueryFavoritesList;
import com.belnorel.android.train.activity.RouteTypeSet;
import com.belnorel.android.train.activity.TrainTypesSet;
import com.belnorel.android.train.model.Journey;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.RailwaySite;

/** The train-info tabs of TrainInfoQuery (by station, by code) and the TrainLaterQuery form, started as the host would. */
@RunWith(RobolectricTestRunner.class)
public class TrainInfoQueryJobTest {

	@After
	public void tearDown() {
		// Only the railway site's log is reset; the empty-field test relies on it starting empty.
		RailwaySite.reset();
	}

	/** The screen of TrainInfoQuery's tab with that tag (Robolectric's TabHost starts no activity). */
	private static <T extends Activity> T tab(String tag, Class<T> screen) {
		startMain();
		TrainInfoQuery tabs = Robolectric.buildActivity(TrainInfoQuery.class).setup().get();
		TabHost host = (TabHost) tabs.findViewById(R.id.thTrainInfoQuery);
		host.setCurrentTabByTag(tag);
		// The tab's content is an intent Robolectric leaves unstarted, so the screen is built and
		// set up from it here.
		return Robolectric.buildActivity(screen, shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent())
				.setup().get();
	}

	/** The first row of the form's history list. */
	private static String history(Activity form) {
		// The favourites button starts QueryFavoritesList, which is built from the started intent
		// so its first row can be read with cells separated by spaces.
		form.findViewById(R.id.btShowFavorites).performClick();
		QueryFavoritesList list = Robolectric.buildActivity(QueryFavoritesList.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		return rowText((ListView) list.findViewById(R.id.lvFavorites), 0, ' ');
	}

	private static List<String> codes(List<String> rows) {
		// Keeps each row's text up to its first '(' or space, so "T109(北京-上海) ..." gives "T109"
		// and a header such as "[南京-上海]列车信息 " keeps its text without the trailing space.
		return Arrays.asList(rows.stream().map(r -> r.split("[( ]")[0]).toArray(String[]::new));
	}

	@Test
	public void byStationWithADateRouteTypeTrainTypesAndTheReturnTrip() {
		TrainInfoByStationQuery form = tab("by station", TrainInfoByStationQuery.class);
		// The input rows 0 to 4 are the route, the date, the route type, the train types and the
		// return-trip switch.
		JourneyRouteSet route = pick(form, 0, JourneyRouteSet.class);
		((TextView) route.findViewById(R.id.etStartSation)).setText("南京");
		((TextView) route.findViewById(R.id.etArriveStation)).setText("上海");
		route.findViewById(R.id.btJourneyRouteSetSubmit).performClick();
		back(form, route);
		((ListView) form.findViewById(R.id.lvInputList)).performItemClick(null, 1, 1);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 0 is January: the row shows 2027年1月5日 and the
		// journey later carries month 1.
		date.updateDate(2027, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RouteTypeSet routeType = pick(form, 2, RouteTypeSet.class);
		routeType.findViewById(R.id.rbRouteTypeOriginating).performClick();
		back(form, routeType);
		TrainTypesSet types = pick(form, 3, TrainTypesSet.class);
		types.findViewById(R.id.cbTrainType_K).performClick();
		types.findViewById(R.id.btSubmit).performClick();
		back(form, types);
		((ListView) form.findViewById(R.id.lvInputList)).performItemClick(null, 4, 4); // show the return trains
		assertEquals("乘车日期 2027年1月5日 ", rowText((ListView) form.findViewById(R.id.lvInputList), 1, ' '));

		// The result screen is built from the started intent and counts as loaded once
		// displayItems is set.
		form.findViewById(R.id.btQuery).performClick();
		TrainInfoByStationQueryResultShow show = Robolectric.buildActivity(TrainInfoByStationQueryResultShow.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		waitFor(() -> show.displayItems != null);
		List<String> rows = rowTexts(show, R.id.lvTrainInfo);
		assertEquals("[南京-上海]列车信息 ", rows.get(0));
		assertEquals("回程列车信息 ", rows.get(2));
		// The return trip adds a second header after the outbound train D5401, followed by three
		// return trains.
		assertEquals(Arrays.asList("[南京-上海]列车信息", "D5401", "回程列车信息", "D5402", "T110", "D302"), codes(rows));
		// The history entry joins the two stations with a comma.
		assertEquals("南京,上海 ", history(form));

		((ListView) show.findViewById(R.id.lvTrainInfo)).performItemClick(null, 1, 1);
		// Tapping row 1, the first train under the header, passes a Journey under queryDate with
		// that train and the chosen date, month 1.
		Journey journey = (Journey) shadowOf(show).getNextStartedActivity().getSerializableExtra("queryDate");
		assertEquals(Arrays.asList("D5401", 2027, 1, 5),
				Arrays.asList(journey.getTrainCode(), journey.getYear(), journey.getMonth(), journey.getDay()));
	}

	@Test
	public void byCodeListsTheMatchingCodesAndARowOpensTheStops() {
		TrainInfoByCodeQuery form = tab("by Code", TrainInfoByCodeQuery.class);
		((TextView) form.findViewById(R.id.etTrainCode)).setText("G1");
		form.findViewById(R.id.btQuery).performClick();
		// The load counts as finished once the query button is enabled again.
		waitFor(() -> form.findViewById(R.id.btQuery).isEnabled());
		List<String> rows = rowTexts(form, R.id.lvTrainNumberCode);
		// G1 matches three codes, and row 0 is G1 itself followed by a space.
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("G1 "));
		assertEquals("G1 ", history(form));

		((ListView) form.findViewById(R.id.lvTrainNumberCode)).performItemClick(null, 0, 0);
		// Tapping a code opens TrainNumberDetails with that code in the queryDate Journey.
		Intent details = shadowOf(form).getNextStartedActivity();
		assertEquals(TrainNumberDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("G1", ((Journey) details.getSerializableExtra("queryDate")).getTrainCode());
	}

	@Test
	public void laterQueryGivesTheArrivalAndTheDepartureText() {
		startMain();
		TrainLaterQuery form = Robolectric.buildActivity(TrainLaterQuery.class).setup().get();
		((TextView) form.findViewById(R.id.etTrainCode)).setText("t109");
		((TextView) form.findViewById(R.id.etStation)).setText("济南");
		TextView result = (TextView) form.findViewById(R.id.tvResult);
		((RadioButton) form.findViewById(R.id.rbArrival)).setChecked(true);
		form.findViewById(R.id.btQuery).performClick();
		waitFor(() -> form.queryButton.isEnabled());
		// The code typed as t109 is upper-cased in the result, while the history entry keeps it as
		// typed.
		assertEquals("T109次列车济南站图定00:48到达，预计01:13到达，晚点25分钟。", result.getText().toString());

		((RadioButton) form.findViewById(R.id.rbStart)).setChecked(true);
		form.findViewById(R.id.btQuery).performClick();
		waitFor(() -> form.queryButton.isEnabled());
		// Switching the radio to departure and querying again reuses the same form and result
		// view.
		assertEquals("T109次列车济南站图定00:58出发，预计01:23出发，晚点25分钟。", result.getText().toString());
		assertEquals("t109,济南 ", history(form));
	}

	@Test
	public void emptyFieldsAreRefusedWithTheFormsMessages() {
		TrainInfoByStationQuery stations = tab("by station", TrainInfoByStationQuery.class);
		stations.findViewById(R.id.btQuery).performClick();
		assertEquals("起点站或终点站不能为空!", ShadowToast.getTextOfLatestToast());
		TrainInfoByCodeQuery code = tab("by Code", TrainInfoByCodeQuery.class);
		((TextView) code.findViewById(R.id.etTrainCode)).setText(" G ");
		code.findViewById(R.id.btQuery).performClick();
		// The padded single letter " G " is still refused, so surrounding spaces do not count
		// toward the two-character minimum.
		assertEquals("列车编号不能为空,并且至少输入两位!", ShadowToast.getTextOfLatestToast());
		TrainLaterQuery later = Robolectric.buildActivity(TrainLaterQuery.class).setup().get();
		later.findViewById(R.id.btQuery).performClick();
		// With both fields empty, the station message comes first and the two are joined by a
		// carriage return.
		assertEquals("请设置正确的车站名称!\r请设置正确的车次!", ShadowToast.getTextOfLatestToast());
		// The station form started no result screen, and none of the three refused forms sent a
		// railway-site request.
		assertNull(shadowOf(stations).getNextStartedActivity());
		assertTrue(RailwaySite.received().isEmpty());
	}
}
