/*
 * Drives the transfer-station screens from Main's grid 3: the form starts TransferShowActivity,
 * which lists stations where a trip from 北京南 to 上海 can change trains, saves the result as a
 * favourite and opens the two-leg train list for a tapped station. The app server's
 * getTransferStations.php answers first, the railway site answers when that endpoint fails, and a
 * saved copy answers a repeated query; each source must give the same rows or share text.
 */
package com.belnorel.android.train.trainInfo.activity;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static com.belnorel.android.train.JobSteps.resetServerLogs;
import static com.belnorel.android.train.JobSteps.rowTexts;
import static com.belnorel.android.train.JobSteps.toast;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.store.JourneyTransferStore;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.AppServer;
import replacement.RailwaySite;

/** Transfer stations between two stations (Main grid 3), with the saved copy and the favourite. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {

	/** Also before: an earlier test class may leave requests in the logs. */
	@Before
	@After
	public void resetServer() {
		resetServerLogs();
	}

	private static TransferActivity openForm() {
		return openFromGrid(3, TransferActivity.class);
	}

	/** 北京南 -> 上海 (no direct train): queries and waits until the result is shown and saved. */
	private static TransferShowActivity query(TransferActivity form) {
		((TextView) form.findViewById(R.id.etSource)).setText("北京南");
		((TextView) form.findViewById(R.id.etDestination)).setText("上海");
		form.findViewById(R.id.btQuery).performClick();
		TransferShowActivity show = Robolectric.buildActivity(TransferShowActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// Waiting on favorited makes sure the result was shown and saved before callers read rows
		// or toasts.
		waitFor(() -> show.favorited);
		return show;
	}

	private static long transferRequests() {
		// Counts only getTransferStations.php calls in the app-server log.
		return AppServer.received().stream().filter(r -> r.name.equals("getTransferStations.php")).count();
	}

	@Test
	public void transferStationsListedAndARowShowsBothLegs() {
		TransferShowActivity show = query(openForm());
		assertTrue(((TextView) show.findViewById(R.id.tvMiddleStationsInfo)).getText().toString()
				.endsWith("北京南-上海共有2个中转站。"));
		List<String> rows = rowTexts(show, R.id.middleStationInfos);
		assertEquals(2, rows.size());
		// Row 0 is station 1, 泰安, with its times and counts in order; the regex allows any text
		// between the checked values.
		assertTrue(rows.get(0), rows.get(0).matches("1 泰安 .*02:07 .*12:36 .*5 .*7 .*1 .*1 .*24:08 .*12 "));
		assertTrue(rows.get(1), rows.get(1).startsWith("2 天津 "));

		((ListView) show.findViewById(R.id.middleStationInfos)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(show).getNextStartedActivity();
		// Tapping a station passes a Journey under postData with id 30 and that transfer station;
		// a TrainInfoShowActivity built from the same intent shows the leg to 泰安 in lvTrainInfo
		// and the leg from 泰安 in lvTrainInfo1.
		Journey legs = (Journey) intent.getSerializableExtra("postData");
		assertEquals(30, legs.getId());
		assertEquals("泰安", legs.getTransferStation());
		TrainInfoShowActivity info = Robolectric.buildActivity(TrainInfoShowActivity.class, intent).setup().get();
		waitFor(() -> info.favorited);
		assertTrue(rowTexts(info, R.id.lvTrainInfo).get(0).contains("北京南 07:00 泰安"));
		assertTrue(rowTexts(info, R.id.lvTrainInfo1).get(0).contains("泰安 18:32 上海"));
	}

	@Test
	public void railwaySiteGivesTheSameStationsWhenTheServerFails() {
		TransferShowActivity show = query(openForm());
		List<String> fromServer = rowTexts(show, R.id.middleStationInfos);

		// The endpoint fails only after the first load, so just the refresh goes to the railway
		// site.
		AppServer.failing.add("getTransferStations.php");
		shadowOf(show).clickMenuItem(2); // refresh
		// The wait needs both the site request and a save toast, so the rows are read after the
		// fallback result replaced them.
		waitFor(() -> !RailwaySite.received().isEmpty() && toast().contains("收藏成功"));
		// The site request is identified by its method parameter.
		assertEquals("getMiddleStation3", RailwaySite.received().get(0).params.get("method"));
		assertEquals(fromServer, rowTexts(show, R.id.middleStationInfos));
	}

	private static String shared(TransferShowActivity show) {
		shadowOf(show).clickMenuItem(3);
		Intent share = shadowOf(show).getNextStartedActivity();
		// When the menu starts nothing this returns null instead of throwing.
		return share == null ? null : share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void savedCopyComesBackSharesLikeTheServersAndTheToggleRemovesIt() {
		TransferActivity form = openForm();
		// The first share text comes from the server's result; the second query is served from the
		// saved copy and must share the same text.
		String fromServer = shared(query(form));
		TransferShowActivity again = query(form);
		assertEquals("获取离线数据成功！", toast());
		assertEquals(1, transferRequests());
		assertEquals(2, rowTexts(again, R.id.middleStationInfos).size());
		assertTrue(fromServer.contains("泰安"));
		assertEquals(fromServer, shared(again));

		shadowOf(again).clickMenuItem(4);
		waitFor(() -> !again.favorited);
		// The store is looked up with the same middleQueryData Journey the screen was started
		// with.
		Journey journey = (Journey) again.getIntent().getSerializableExtra("middleQueryData");
		assertNull(new JourneyTransferStore(again).findJourneyTransferByQuery(journey));

		shadowOf(again).clickMenuItem(4);
		waitFor(() -> again.favorited);
		// Clearing the store while favorited makes the next toggle's delete fail, leaving
		// favorited true.
		new JourneyTransferStore(again).clearAll();
		shadowOf(again).clickMenuItem(4);
		waitFor(() -> toast().equals("从收藏中删除中转站点信息失败！"));
		assertTrue(again.favorited);
	}
}
