/*
 * Drives the station-to-station train screens end to end under Robolectric. A form opened from
 * Main's grid 1 starts TrainInfoShowActivity, whose requests to the replacement app server
 * (getTrainInfos.php) and to the railway site are logged and read back. The query helper fills the
 * form, builds the started screen from its intent and waits until the result is saved as a
 * favourite, so assertions see a finished load. Saved journeys outlive a single result screen,
 * which is why a repeated query is answered from the saved copy.
 */
package com.belnorel.android.train.trainInfo.activity;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static com.belnorel.android.train.JobSteps.resetServerLogs;
import static com.belnorel.android.train.JobSteps.rowTexts;
import static com.belnorel.android.train.JobSteps.toast;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.store.JourneyService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import replacement.AppServer;
import replacement.RailwaySite;

/** Trains between two stations, optionally via a third (Main grid 1), with the saved copy and the favourite. */
@RunWith(RobolectricTestRunner.class)
public class TrainInfoJobTest {

	/** Also before: an earlier test class may leave requests in the logs. */
	@Before
	@After
	public void resetServer() {
		resetServerLogs();
	}

	private static TrainInfoActivity openForm() {
		return openFromGrid(1, TrainInfoActivity.class);
	}

	/** Fills the form, queries, and waits for the result screen to be drawn and saved. */
	private static TrainInfoShowActivity query(TrainInfoActivity form, String from, String to, String via) {
		((TextView) form.findViewById(R.id.etSource)).setText(from);
		((TextView) form.findViewById(R.id.etDestination)).setText(to);
		((TextView) form.findViewById(R.id.etTransfer)).setText(via);
		// The click only records the started intent; the result screen is built from it by hand
		// because Robolectric does not launch it.
		form.findViewById(R.id.btQuery).performClick();
		TrainInfoShowActivity show = Robolectric.buildActivity(TrainInfoShowActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// Callers assert the save's toast right after this returns, so the wait is on favorited
		// rather than on the list rows.
		waitFor(() -> show.favorited);
		return show;
	}

	/** The journeys getTrainInfos.php received, oldest first. */
	private static List<String> asked() {
		// Keeps only getTrainInfos.php calls and their journey parameter, so the size is the
		// number of server queries and entries can be compared.
		List<String> journeys = new ArrayList<>();
		for (AppServer.Received r : AppServer.received()) {
			if (r.name.equals("getTrainInfos.php")) {
				journeys.add(r.params.get("journey"));
			}
		}
		return journeys;
	}

	@Test
	public void twoStationsGiveTheirTrainsSavedAndShownAgainFromTheSavedCopy() {
		TrainInfoActivity form = openForm();
		((TextView) form.findViewById(R.id.etSource)).setText("天津");
		((TextView) form.findViewById(R.id.etTransfer)).setText("济南");
		form.findViewById(R.id.rdTrainCode).performClick(); // typed text survives a switch and back
		form.findViewById(R.id.rdStation).performClick();
		assertEquals("天津", ((TextView) form.findViewById(R.id.etSource)).getText().toString());
		assertEquals("济南", ((TextView) form.findViewById(R.id.etTransfer)).getText().toString());
		// The real query overwrites the source and clears the transfer, giving a direct 北京 to 上海
		// search.
		TrainInfoShowActivity show = query(form, "北京", "上海", "");
		List<String> rows = rowTexts(show, R.id.lvTrainInfo);
		// Four rows come back for this pair, and the third, at index 2, is the T109 row.
		assertEquals(4, rows.size());
		assertEquals("T109(北京-上海) 历时: 15:00 北京 20:00 上海 11:00 软卧: 483.0 硬卧: 307.0 站票: 175.5 ", rows.get(2));
		assertEquals("站点间车次信息收藏成功！", toast());
		// One getTrainInfos.php request shows the first load went to the app server.
		assertEquals(1, asked().size());

		// Menu item 5 shares through a chooser whose EXTRA_INTENT text holds T109 as its own
		// CRLF-delimited line with route, times and run time.
		shadowOf(show).clickMenuItem(5);
		Intent share = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\r\nT109(北京-上海,北京:20:00-上海:11:00,运行时间:15:00)\r\n"));

		// Menu item 6 starts a train-type picker; returning trainTypesString "T" filters the list
		// to the single T-class train.
		shadowOf(show).clickMenuItem(6);
		shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("trainTypesString", "T"));
		waitFor(() -> rowTexts(show, R.id.lvTrainInfo).size() == 1);
		assertTrue(rowTexts(show, R.id.lvTrainInfo).get(0).startsWith("T109"));

		// Menu item 1 sends a second server request with a different journey parameter, and the
		// screen is saved again afterwards.
		shadowOf(show).clickMenuItem(1);
		waitFor(() -> asked().size() == 2 && show.favorited);
		assertFalse(asked().get(1).equals(asked().get(0)));

		// The same pair queried again comes from the saved copy: the offline toast shows, the rows
		// equal the first unfiltered four and the request count stays at 2.
		TrainInfoShowActivity again = query(form, "北京", "上海", "");
		assertEquals("获取离线数据成功！", toast());
		assertEquals(rows, rowTexts(again, R.id.lvTrainInfo));
		assertEquals(2, asked().size());
		// Menu item 4 toggles the favourite off, and the removal toast confirms the deletion.
		shadowOf(again).clickMenuItem(4);
		waitFor(() -> !again.favorited);
		assertEquals("成功从收藏中删除站点间车次信息！", toast());
	}

	@Test
	public void aFailingServerFallsBackToTheRailwaySitePerSectionWithTheSameRows() {
		TrainInfoActivity form = openForm();
		// With getTrainInfos.php failing, the result screen falls back to the railway site.
		AppServer.failing.add("getTrainInfos.php");
		TrainInfoShowActivity site = query(form, "北京", "上海", "济南");
		// A via station gives one site request per section: the first ends at 济南, the second
		// starts there, and the section selector becomes visible.
		assertEquals(2, RailwaySite.received().size());
		assertEquals("济南", RailwaySite.received().get(0).params.get("arriveStation"));
		assertEquals("济南", RailwaySite.received().get(1).params.get("startStation"));
		assertEquals(View.VISIBLE, site.findViewById(R.id.rgSectionSelect).getVisibility());

		// Clearing saved journeys keeps the next identical query from being served from the copy
		// the fallback saved.
		new JourneyService(form).clearAll();
		AppServer.failing.clear();
		TrainInfoShowActivity server = query(form, "北京", "上海", "济南");
		// The site count stays at 2, so this result came from the app server; both sections' lists
		// must equal the fallback's, three rows in the first.
		assertEquals(2, RailwaySite.received().size());
		assertEquals(3, rowTexts(server, R.id.lvTrainInfo).size());
		assertEquals(rowTexts(server, R.id.lvTrainInfo), rowTexts(site, R.id.lvTrainInfo));
		assertEquals(rowTexts(server, R.id.lvTrainInfo1), rowTexts(site, R.id.lvTrainInfo1));
	}

	@Test
	public void removingAFavouriteAlreadyGoneFailsAndANullResultEndsTheLoading() {
		TrainInfoShowActivity show = query(openForm(), "北京", "上海", "");
		// With every saved journey deleted, the favourite toggle's removal fails and favorited
		// stays true.
		new JourneyService(show).clearAll();
		shadowOf(show).clickMenuItem(4);
		waitFor(() -> "从收藏中删除站点间车次信息失败！".equals(toast()));
		assertTrue(show.favorited);

		// Menu item 2 starts the refresh's remoteTask; calling onLoaded with a null result checks
		// that a missing result still ends the loading, leaving menu item 1 enabled.
		shadowOf(show).clickMenuItem(2);
		show.onLoaded(show.remoteTask, null);
		RoboMenu menu = new RoboMenu(show);
		show.onCreateOptionsMenu(menu);
		show.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(1).isEnabled());
		waitFor(() -> "站点间车次信息收藏成功！".equals(toast())); // the refresh ends before tearDown
	}
}
