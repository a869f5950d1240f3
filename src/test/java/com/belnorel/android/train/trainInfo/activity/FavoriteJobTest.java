/*
 * Drives the favourites screen end to end under Robolectric, starting from Main's navigation grid.
 * Queries run first on the result screens, which save their data and toast; the tests then open
 * grid 6 and switch its tabs. Because Robolectric's TabHost starts no activity, each tab's list
 * activity is built from the tab's content intent. The AppServer replacement records every
 * request, which lets a test show that opening a favourite sends no new query; it is reset after
 * each test.
 */
package com.belnorel.android.train.trainInfo.activity;

import static com.belnorel.android.train.JobSteps.rowText;
import static com.belnorel.android.train.JobSteps.startMain;
import static com.belnorel.android.train.JobSteps.toast;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.Main;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.store.JourneyService;
import com.belnorel.android.views.TextIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.AppServer;

/** My favourites (Main grid 6): the three tabs list what the result screens saved, open, delete and clear. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobTest {

	/**
	 * Started on the first grid tap and reused, so every screen in a test comes from the same
	 * Main.
	 */
	private Main main;

	@After
	public void tearDown() {
		// Clears what the replacement server recorded so the next test's counts start from zero.
		AppServer.reset();
	}

	/**
	 * Builds and sets up the activity that the intent's component names, passing it the intent. A
	 * class that cannot be found fails the test as an AssertionError.
	 */
	private Activity open(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private Activity grid(int position) {
		if (main == null) {
			main = startMain();
		}
		((GridView) main.findViewById(R.id.gvNav)).performItemClick(null, position, position);
		return open(shadowOf(main).getNextStartedActivity());
	}

	/** Fills the form's text fields (id, text, ...), queries, and waits for the result's save toast. */
	private Activity query(Activity form, Object... fields) {
		// Arguments come in (id, text) pairs. An odd count reads past the end of the array and
		// throws.
		for (int i = 0; i < fields.length; i += 2) {
			((TextView) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		// Cleared before the click so the waitFor below is satisfied only by the result screen's
		// toast and not by an older one.
		ShadowToast.reset();
		form.findViewById(R.id.btQuery).performClick();
		Activity result = open(shadowOf(form).getNextStartedActivity());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return result;
	}

	/** The tab's list screen, started from the intent of the tab (Robolectric's TabHost starts no activity). */
	private BaseFavoriteListActivity tab(FavoriteView favorites, String tag) {
		TabHost host = (TabHost) favorites.findViewById(R.id.tabFavorites);
		host.setCurrentTabByTag(tag);
		BaseFavoriteListActivity list = (BaseFavoriteListActivity) open(
				shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
		// A tab's rows cannot be read until its list has an adapter.
		waitFor(() -> rows(list).getAdapter() != null);
		return list;
	}

	private static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.lvFavorites);
	}

	private static String row(Activity list, int position) {
		// Row texts are joined with '|', which gives strings such as "1|G1|北京南-上海虹桥|...".
		return rowText(rows(list), position, '|');
	}

	/** The two screens' queries to the app server (Main's update check and the ads ask on their own threads). */
	private static long queries() {
		// Only the two query endpoints are counted, so Main's update check and the ads request,
		// which run on their own threads, cannot change the count.
		return AppServer.received().stream()
				.filter(r -> r.name.equals("getTrainNumber.php") || r.name.equals("getTransferStations.php")).count();
	}

	/** Taps the first row and opens the result screen it starts; returns that screen's toast. */
	private String tapFirst(Activity list) {
		rows(list).performItemClick(null, 0, 0);
		// Reset after the row click and before opening the result, so the toast returned belongs
		// to that result screen.
		ShadowToast.reset();
		open(shadowOf(list).getNextStartedActivity());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return toast();
	}

	@Test
	public void aTrainAndATransferQueryAreListedAndOpenFromTheSavedCopy() {
		Activity form = grid(1);
		((RadioButton) form.findViewById(R.id.rdTrainCode)).setChecked(true);
		query(form, R.id.etTrainCode, "G1");
		query(grid(3), R.id.etSource, "北京南", R.id.etDestination, "上海");
		long requests = queries();
		// The transfer row shows the date as year, month and day, so today's date is taken from a
		// Journey created here.
		Journey today = Journey.createToday(50);

		FavoriteView favorites = (FavoriteView) grid(6);
		BaseFavoriteListActivity trains = tab(favorites, "TrainNumber");
		assertTrue(row(trains, 0), row(trains, 0).startsWith("1|G1|北京南-上海虹桥|"));
		assertEquals("获取离线数据成功！", tapFirst(trains));
		BaseFavoriteListActivity transfers = tab(favorites, "TransitStation");
		assertTrue(row(transfers, 0), row(transfers, 0).startsWith(String.format("1|北京南-上海|%d年%d月%d日|",
				today.getYear(), today.getMonth(), today.getDay())));
		assertEquals("获取离线数据成功！", tapFirst(transfers));
		assertEquals(requests, queries());

		// The title's left button finishes the favourites screen.
		favorites.findViewById(TextIds.titleLeft).performClick();
		assertTrue(favorites.isFinishing());
	}

	@Test
	public void deleteRemovesOneRowAndClearEmptiesTheTab() {
		Activity form = grid(1);
		// The same form is queried twice, first direct with an empty transfer and then via 济南,
		// which gives two rows in the JourneyTrainInfo tab.
		query(form, R.id.etSource, "北京", R.id.etDestination, "上海", R.id.etTransfer, "");
		query(form, R.id.etSource, "北京", R.id.etDestination, "上海", R.id.etTransfer, "济南");
		BaseFavoriteListActivity journeys = tab((FavoriteView) grid(6), "JourneyTrainInfo");
		assertEquals(2, rows(journeys).getAdapter().getCount());
		assertTrue(row(journeys, 1), row(journeys, 1).startsWith("2|北京-济南-上海|"));

		// The delete button comes from a row view built by the adapter. Removing row 0 renumbers
		// the 济南 row to 1, and the store keeps one journey.
		rows(journeys).getAdapter().getView(0, null, rows(journeys)).findViewById(R.id.btDelete).performClick();
		assertEquals(1, rows(journeys).getAdapter().getCount());
		assertTrue(row(journeys, 0), row(journeys, 0).startsWith("1|北京-济南-上海|"));
		assertEquals(1, new JourneyService(journeys).listJourneys().size());

		journeys.findViewById(R.id.btClear).performClick();
		// Clearing is awaited because the rows do not empty at once. The store must be empty
		// afterwards.
		waitFor(() -> rows(journeys).getAdapter().getCount() == 0);
		assertTrue(new JourneyService(journeys).listJourneys().isEmpty());
	}
}
