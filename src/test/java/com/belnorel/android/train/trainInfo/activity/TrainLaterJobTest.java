/*
 * Drives the late-running form opened from Main's grid 4 and its stop picker,
 * TrainLateStaionSelect, which loads a train's stops from the replacement railway site and returns
 * the tapped stop as an activity result. Helpers deliver the picker's result intent to the form by
 * hand and wait either for a toast, which marks the picker's load and save, or for the form's
 * switcher to show the result text. A loaded train is saved as a favourite, so a second load of
 * the same code comes from the saved copy, and the form restores its last query when reopened.
 */
package com.belnorel.android.train.trainInfo.activity;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static com.belnorel.android.train.JobSteps.toast;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.store.TrainNumberStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.RailwaySite;

/** A train's late or early running at a station (Main grid 4), the station picked from the train's stops. */
@RunWith(RobolectricTestRunner.class)
public class TrainLaterJobTest {

	@After
	public void tearDown() {
		RailwaySite.reset();
	}

	private static TrainLaterActivity open() {
		return openFromGrid(4, TrainLaterActivity.class);
	}

	/** Types the code in the stop picker and waits for its stops, or its message, and the save's toast. */
	private static TrainLateStaionSelect load(Intent started, String code) {
		TrainLateStaionSelect picker = Robolectric.buildActivity(TrainLateStaionSelect.class, started).setup().get();
		// The toast is cleared first so the wait below returns on this load's toast and not on an
		// earlier one.
		ShadowToast.reset();
		((TextView) picker.findViewById(R.id.etTrainCode)).setText(code);
		focusAsThePlatform(picker);
		picker.findViewById(R.id.btQuery).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return picker;
	}

	/**
	 * Robolectric's getCurrentFocus answers only what a test sets: it gets the window's own focused view, which the
	 * platform also gives in touch mode for the app's target (below 28).
	 */
	private static void focusAsThePlatform(Activity screen) {
		// The assertion guards the reason for copying the focus, which holds only while the app
		// targets below API 28 (P).
		assertTrue(screen.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.P);
		// findFocus on the decor view gives the window's focused view, which then becomes what
		// getCurrentFocus returns.
		shadowOf(screen).setCurrentFocus(screen.getWindow().getDecorView().findFocus());
	}

	/** Opens the stop picker from the form, loads the train's stops and taps the stop at position. */
	private static void pick(TrainLaterActivity form, String code, int position) {
		form.findViewById(R.id.btSelectStation).performClick();
		// The started intent is kept so the picker's result is delivered to the form against that
		// same request.
		Intent started = shadowOf(form).getNextStartedActivity();
		TrainLateStaionSelect picker = load(started, code);
		((ListView) picker.findViewById(R.id.lvNumberStations)).performItemClick(null, position, position);
		// Tapping a stop finishes the picker, and its result intent reaches the form as RESULT_OK.
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	private static String query(TrainLaterActivity form) {
		form.findViewById(R.id.btQuery).performClick();
		TextView result = (TextView) form.findViewById(R.id.tvResult);
		// The query counts as done once the switcher's current view is the result TextView.
		waitFor(() -> form.getSwitcher().getCurrentView() == result);
		return result.getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aPickedStopGivesItsScheduledAndExpectedTimes() throws Exception {
		TrainLaterActivity form = open();
		// Position 3 in T109's stop list is 济南; the form receives both the upper-cased code and
		// that station.
		pick(form, "t109", 3);
		assertEquals("T109", text(form, R.id.etTrainCode));
		assertEquals("济南", text(form, R.id.etStation));
		assertEquals("T109次列车济南站图定00:48到达，预计01:13到达，晚点25分钟。", query(form));
		// The railway-site request carries the station as its cz parameter.
		assertEquals("济南", RailwaySite.received().get(0).params.get("cz"));

		((RadioButton) form.findViewById(R.id.rbStart)).setChecked(true);
		assertEquals("T109次列车济南站图定00:58出发，预计01:23出发，晚点25分钟。", query(form));

		((TextView) form.findViewById(R.id.etStation)).setText("天津");
		// At 天津 the train runs on time, so the text has no delay clause.
		assertEquals("T109次列车天津站图定21:30出发，预计21:30正点出发。", query(form));

		TrainLaterActivity again = open(); // the last query comes back on opening
		// The reopened form has the last station and the departure radio, not the earlier pick.
		assertEquals("天津", text(again, R.id.etStation));
		assertTrue(((RadioButton) again.findViewById(R.id.rbStart)).isChecked());
	}

	@Test
	public void noStationGetsTheFormsMessage() {
		TrainLaterActivity form = open();
		((TextView) form.findViewById(R.id.etTrainCode)).setText("T109");
		form.findViewById(R.id.btQuery).performClick();
		assertEquals("请设置正确的车站名称!", toast());
		// The missing station is caught on the form, so the railway site receives no request.
		assertTrue(RailwaySite.received().isEmpty());
	}

	@Test
	public void thePickersQueryOnAnUntouchedFieldGivesItsMessageAndARepeatedQueryWorks() {
		// The picker is built from a plain intent so its code field starts untouched.
		TrainLateStaionSelect picker = Robolectric.buildActivity(TrainLateStaionSelect.class,
				new Intent(open(), TrainLateStaionSelect.class)).setup().get();
		focusAsThePlatform(picker);
		picker.findViewById(R.id.btQuery).performClick();
		// The empty-code message shows in the process view's first child, not as a toast.
		assertEquals("车次编号不能为空!", ((TextView) picker.getProcessView().getChildAt(0)).getText().toString());

		((TextView) picker.findViewById(R.id.etTrainCode)).setText("K360");
		for (int i = 0; i < 2; i++) { // the second query after a load
			// Toast and focus are reset on each pass, so the second pass proves a query after a
			// finished load still gives K360's 11 stops.
			ShadowToast.reset();
			focusAsThePlatform(picker);
			picker.findViewById(R.id.btQuery).performClick();
			waitFor(() -> ShadowToast.getLatestToast() != null);
			assertEquals(11, ((ListView) picker.findViewById(R.id.lvNumberStations)).getCount());
		}
	}

	@Test
	public void thePickerKeepsASavedCopyItsFavouriteToggleAndReturnsAStopFromIt() throws Exception {
		Intent started = new Intent(open(), TrainLateStaionSelect.class);
		// The not-running message names today's date, rebuilt here with createToday and compared
		// field by field.
		Journey today = Journey.createToday(60);
		TrainLateStaionSelect picker = load(started, "Z9999");
		assertEquals(String.format("Z9999在%d年%d月%d日不开行，或者车次Z9999不存在。请调整乘坐日期或重新设置车次！",
				today.getYear(), today.getMonth(), today.getDay()),
				((TextView) picker.getProcessView().getChildAt(0)).getText().toString());

		// The first K360 load saves the train, so the next load with the same intent is served
		// from the saved copy with the offline toast.
		load(started, "K360");
		assertEquals("车次信息收藏成功！", toast());
		TrainLateStaionSelect saved = load(started, "K360");
		assertEquals("获取离线数据成功！", toast());
		// Menu item 4 toggles the favourite: off deletes K360 from TrainNumberStore, on saves it
		// again.
		shadowOf(saved).clickMenuItem(4);
		waitFor(() -> !saved.favorited);
		assertEquals("成功从收藏中删除车次信息！", toast());
		assertNull(new TrainNumberStore(saved).findJourney("K360"));
		shadowOf(saved).clickMenuItem(4);
		waitFor(() -> saved.favorited);

		((ListView) saved.findViewById(R.id.lvNumberStations)).performItemClick(null, 4, 4);
		Intent result = shadowOf(saved).getResultIntent();
		assertEquals("K360", result.getStringExtra("trainCode"));
		assertEquals("南京", result.getStringExtra("stationName"));
	}
}
