/*
 * Drives the train-stops screen, TrainNumberDetails, reached by switching Main's grid 1 form to
 * train-code mode and querying. It asks the replacement app server's getTrainNumber.php, falls
 * back to the railway site when that endpoint is marked failing, and saves a loaded train to
 * TrainNumberStore, so opening the same code again is served from the saved copy. The open helper
 * waits for the load to end and then for a toast, and server logs are reset before and after every
 * test.
 */
package com.belnorel.android.train.trainInfo.activity;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static com.belnorel.android.train.JobSteps.resetServerLogs;
import static com.belnorel.android.train.JobSteps.toast;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.store.TrainNumberStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.AppServer;
import replacement.RailwaySite;
import replacement.ReplacementServer;

/** A train's stops (Main grid 1, train-code mode): app server first, the railway site on failure, saved copy. */
@RunWith(RobolectricTestRunner.class)
public class TrainNumberJobTest {

	/** Also before: an earlier test class may leave requests in the logs. */
	@Before
	@After
	public void resetServer() {
		resetServerLogs();
	}

	/** Types the code in the train-code mode of Main's grid 1 and opens the stops screen it starts. */
	private static TrainNumberDetails open(String code) {
		TrainInfoActivity form = openFromGrid(1, TrainInfoActivity.class);
		((RadioButton) form.findViewById(R.id.rdTrainCode)).setChecked(true);
		((TextView) form.findViewById(R.id.etTrainCode)).setText(code);
		form.findViewById(R.id.btQuery).performClick();
		TrainNumberDetails details = Robolectric.buildActivity(TrainNumberDetails.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The load is over when the switcher leaves the process view or the message there no
		// longer starts with 正在, which also covers the not-running message shown instead of stops.
		waitFor(() -> details.getSwitcher().getCurrentView() != details.getProcessView()
				|| !message(details).startsWith("正在"));
		waitFor(() -> ShadowToast.getLatestToast() != null); // the save after a load
		return details;
	}

	private static String message(TrainNumberDetails details) {
		return ((TextView) details.getProcessView().getChildAt(0)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static View row(TrainNumberDetails details, int position) {
		ListView list = (ListView) details.findViewById(R.id.lvNumberStations);
		// Asking the adapter with no recycled view builds the row at any position, whether or not
		// the list has laid it out.
		return list.getAdapter().getView(position, null, list);
	}

	private static int trainNumberRequests() {
		int count = 0;
		for (AppServer.Received r : AppServer.received()) {
			// Only getTrainNumber.php calls are counted, so requests to other endpoints do not
			// change the result.
			count += "getTrainNumber.php".equals(r.name) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aTypedCodeShowsItsStopsSavesThemAndLinksToItsTickets() throws Exception {
		TrainNumberDetails details = open("G1");
		View screen = details.getWindow().getDecorView();
		// The header shows the code and the first and last stations.
		assertEquals("G1", text(screen, R.id.tvTrainCode));
		assertEquals("北京南", text(screen, R.id.tvOrigin));
		assertEquals("上海虹桥", text(screen, R.id.tvTerminal));
		assertEquals(4, ((ListView) details.findViewById(R.id.lvNumberStations)).getAdapter().getCount());
		// Row 2 is 南京南; its seat7 price is shown and its seat2 layout is gone.
		View stop = row(details, 2);
		assertEquals("南京南", text(stop, R.id.tvStationName));
		assertEquals("12:24", text(stop, R.id.tvArrivalTime));
		assertEquals("726.5", text(stop, R.id.tvSeat7));
		assertEquals(View.VISIBLE, stop.findViewById(R.id.laySeat7).getVisibility());
		assertEquals(View.GONE, stop.findViewById(R.id.laySeat2).getVisibility());
		assertEquals("车次信息收藏成功！", toast());
		// The save stored the whole train, so its origin can be read back from TrainNumberStore.
		assertEquals("北京南", new TrainNumberStore(details).findJourney("G1").getTrainNumber().getOrigin());

		// Menu item 3 opens the left-ticket screen with a Journey under postData whose id is 20
		// and whose code is this train's.
		shadowOf(details).clickMenuItem(3);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(LeftTicketShowActivity.class.getName(), intent.getComponent().getClassName());
		Journey tickets = (Journey) intent.getSerializableExtra("postData");
		assertEquals(20, tickets.getId());
		assertEquals("G1", tickets.getTrainCode());
	}

	@Test
	public void theSavedCopyIsShownNextAndTheToggleRemovesAndSavesIt() throws Exception {
		// The first open loads and saves G11; the second is served from the saved copy, so only
		// one getTrainNumber.php request is logged.
		open("G11");
		TrainNumberDetails details = open("G11");
		assertEquals(1, trainNumberRequests());
		assertEquals("获取离线数据成功！", toast());
		assertTrue(details.favorited);

		// Menu item 4 toggles the favourite: off removes the store entry, on adds it back.
		shadowOf(details).clickMenuItem(4);
		waitFor(() -> !details.favorited);
		assertEquals("成功从收藏中删除车次信息！", toast());
		assertNull(new TrainNumberStore(details).findJourney("G11"));

		shadowOf(details).clickMenuItem(4);
		waitFor(() -> details.favorited);
		assertNotNull(new TrainNumberStore(details).findJourney("G11"));

		// Menu item 5 shares through a chooser whose EXTRA_INTENT text begins with the code and an
		// opening parenthesis.
		shadowOf(details).clickMenuItem(5);
		Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("G11("));
	}

	@Test
	public void aFailingServerFallsBackToTheRailwaySite() throws Exception {
		ReplacementServer.startAsProxy();
		AppServer.failing.add("getTrainNumber.php");
		TrainNumberDetails details = open("D5401");
		// The railway site is asked for the same code, and its answer still fills the header, row
		// 1's seat8 layout and the store.
		assertEquals("D5401", RailwaySite.received().get(0).params.get("trainCode"));
		assertEquals("D5401", text(details.getWindow().getDecorView(), R.id.tvTrainCode));
		assertEquals(View.VISIBLE, row(details, 1).findViewById(R.id.laySeat8).getVisibility());
		assertNotNull(new TrainNumberStore(details).findJourney("D5401"));
	}

	@Test
	public void anUnknownCodeIsNotRunningOnTodaysDateAndNotSaved() throws Exception {
		TrainNumberDetails details = open("Z9999");
		Journey today = Journey.createToday(60);
		assertEquals(String.format("Z9999在%d年%d月%d日不开行，或者车次Z9999不存在。请调整乘坐日期或重新设置车次！",
				today.getYear(), today.getMonth(), today.getDay()), message(details));
		// A code that does not run is not saved: the toast says so, favorited stays false, and the
		// railway site is never asked, so the app server's answer stands.
		assertEquals("未将车次信息添加到收藏!", toast());
		assertFalse(details.favorited);
		assertTrue(RailwaySite.received().isEmpty());
	}
}
