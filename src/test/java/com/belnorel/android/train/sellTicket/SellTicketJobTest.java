/*
 * Exercises the ticket-sale-point screens reached from the main grid's fifth cell. The region tab
 * fills province, city and county spinners from the replacement railway site and lists the points
 * for the chosen region. The place tab searches near a typed place or a simulated location against
 * the local search replacement and pages its results through a footer. setUp starts the
 * replacement server as proxy before each test; tearDown resets RailwaySite and clears
 * LocalSearch.failing. openTab only returns the intent a tab names, so each test builds that
 * screen itself.
 */
package com.belnorel.android.train.sellTicket;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.SeatAvailability;
import com.belnorel.android.views.TextIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.LocalSearch;
import replacement.RailwaySite;
import replacement.ReplacementServer;

/** Ticket sale points (Main grid 5): by region (tab "common") and by place or location (tab "google"). */
@RunWith(RobolectricTestRunner.class)
public class SellTicketJobTest {

	@Before
	public void setUp() {
		ReplacementServer.startAsProxy();
	}

	@After
	public void tearDown() {
		RailwaySite.reset();
		LocalSearch.failing = false;
	}

	/** Main grid 5, then the intent of the tab with that tag (Robolectric's TabHost starts no activity). */
	private static Intent openTab(String tag, Class<?> screen) {
		SellTicketCompositeQuery tabs = openFromGrid(5, SellTicketCompositeQuery.class);
		TabHost host = (TabHost) tabs.findViewById(R.id.thSellTicketQuery);
		host.setCurrentTabByTag(tag);
		// The tab's screen is read from its spec as an intent and checked against the expected
		// class.
		Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The left title button finishes the composite screen; the test checks this on the way.
		tabs.findViewById(TextIds.titleLeft).performClick();
		assertTrue(tabs.isFinishing());
		return intent;
	}

	/** Picks the named item as a user would (setSelection(int) of Robolectric's spinner reports twice). */
	private static void pick(Spinner spinner, String name) {
		// A spinner holding only one item has no loaded choices yet.
		waitFor(() -> spinner.getCount() > 1);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (name.equals(spinner.getItemAtPosition(i))) {
				// The loop does not stop at a match, so the last item with that name is selected;
				// false skips the selection animation.
				spinner.setSelection(i, false);
			}
		}
		// Idling runs the selection listener, which loads the next spinner's items.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SellTicketQueryResultShow query(SellTicketQuery query) {
		query.findViewById(R.id.btQuery).performClick();
		return Robolectric.buildActivity(SellTicketQueryResultShow.class,
				shadowOf(query).getNextStartedActivity()).setup().get();
	}

	private static int rows(ListView list) {
		// getCount includes the footer view, so subtracting it leaves the data rows.
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void aCountyGivesItsSalePointsAndARowOpensTheMap() throws Exception {
		SellTicketQuery query = Robolectric.buildActivity(SellTicketQuery.class,
				openTab("common", SellTicketQuery.class)).setup().get();
		pick((Spinner) query.findViewById(R.id.spState), "江苏");
		pick((Spinner) query.findViewById(R.id.spCity), "南京");
		pick((Spinner) query.findViewById(R.id.spCounty), "鼓楼区");
		SellTicketQueryResultShow show = query(query);
		ListView list = (ListView) show.findViewById(R.id.lvSellTicket);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("鼓楼火车票代售点", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		assertEquals("鼓楼区中山北路30号", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
		assertEquals("营业时间:08:00-20:00", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
		assertEquals("窗口数量:2", ((TextView) row.findViewById(R.id.tvCount)).getText().toString());

		list.performItemClick(null, 0, 0);
		// A row tap shows a dialog; its positive button opens a map URL that searches by the
		// point's name.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("在Google地图中显示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Uri map = shadowOf(show).getNextStartedActivity().getData();
		assertEquals("ditu.google.com", map.getHost());
		assertEquals("鼓楼火车票代售点", map.getQueryParameter("q"));
	}

	@Test
	public void aCityWithoutCountyGivesTheWholeCityAndNoProvinceGetsTheMessage() throws Exception {
		// Built without a tab intent and queried before any province is picked, the result screen
		// shows the message in its process view instead of a list.
		SellTicketQuery query = Robolectric.buildActivity(SellTicketQuery.class).setup().get();
		Spinner province = (Spinner) query.findViewById(R.id.spState);
		waitFor(() -> province.getCount() > 1);
		SellTicketQueryResultShow show = query(query);
		assertEquals("必须设置正确的省份(直辖市)/城市/区县!",
				((TextView) show.getProcessView().getChildAt(0)).getText().toString());

		pick(province, "江苏");
		pick((Spinner) query.findViewById(R.id.spCity), "无锡");
		waitFor(() -> RailwaySite.received().size() == 2); // the cities, then 无锡's (no) counties
		// 无锡 has no counties, so the county spinner keeps only its single placeholder item.
		assertEquals(1, ((Spinner) query.findViewById(R.id.spCounty)).getCount());
		ListView list = (ListView) query(query).findViewById(R.id.lvSellTicket);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getCount());
		// The third request, the sale-point query, sends the placeholder as the county, which
		// covers the whole city: two points.
		assertEquals("==请选择==", RailwaySite.received().get(2).params.get("country"));
	}

	@Test
	public void theFirstLocationFixGivesThePlacesNearItWithDialAndMap() throws Exception {
		SellTicketGoogleQuery query = Robolectric.buildActivity(SellTicketGoogleQuery.class,
				openTab("google", SellTicketGoogleQuery.class)).setup().get();
		LocationManager locations = (LocationManager) query.getSystemService(Context.LOCATION_SERVICE);
		// The network provider must be enabled before the location button starts the result
		// screen.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		query.findViewById(R.id.btGpsQuery).performClick();
		SellTicketQueryGoogleResultShow show = Robolectric.buildActivity(SellTicketQueryGoogleResultShow.class,
				shadowOf(query).getNextStartedActivity()).setup().get();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.4590);
		// The simulated location is delivered to the result screen, which then searches near it.
		shadowOf(locations).simulateLocation(fix);
		ListView list = (ListView) show.findViewById(R.id.lvSellTicket);
		waitFor(() -> list.getFooterViewsCount() == 0);
		assertEquals(5, rows(list)); // Beijing's six points, one without a phone
		assertEquals("国贸火车票代售点", ((SeatAvailability) list.getItemAtPosition(0)).name);

		list.performItemClick(null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Positive dials the point's number; negative opens the map.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:010-65052233", shadowOf(show).getNextStartedActivity().getDataString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The query ends with "@lat,lng" from the location; 116.4590 prints as 116.459 because
		// Java's double string drops the trailing zero.
		assertTrue(shadowOf(show).getNextStartedActivity().getData().getQueryParameter("q")
				.endsWith("@39.9087,116.459"));
	}

	@Test
	public void theFooterLoadsPagesOfEightAndRetriesAFailedOne() throws Exception {
		SellTicketGoogleQuery query = Robolectric.buildActivity(SellTicketGoogleQuery.class).setup().get();
		((EditText) query.findViewById(R.id.etCity)).setText("代售点");
		query.findViewById(R.id.btQuery).performClick();
		SellTicketQueryGoogleResultShow show = Robolectric.buildActivity(SellTicketQueryGoogleResultShow.class,
				shadowOf(query).getNextStartedActivity()).setup().get();
		ListView list = (ListView) show.findViewById(R.id.lvSellTicket);
		View more = list.findViewById(R.id.vgLoadHintContainer);
		TextView hint = (TextView) list.findViewById(R.id.tvLoadHint);
		waitFor(() -> "点击查看更多!".equals(hint.getText().toString()));
		assertEquals(6, rows(list)); // eight places, two without a phone

		// A failed page keeps the six rows, and its hint offers a retry; the next tap asks for
		// that same page again.
		LocalSearch.failing = true;
		more.performClick();
		waitFor(() -> "加载错误,点击刷新!".equals(hint.getText().toString()));
		assertEquals(6, rows(list));
		LocalSearch.failing = false;
		more.performClick();
		// The retried second page adds 7 of its 8 places, taking 6 to 13.
		waitFor(() -> rows(list) == 13);
		// Before each tap, the test waits for the footer container to show again after the
		// previous page.
		for (int page = 3; page <= 5; page++) {
			waitFor(() -> more.getVisibility() == View.VISIBLE);
			more.performClick();
		}
		waitFor(() -> list.getFooterViewsCount() == 0);
		// At eight per page, 38 points fill four pages and 6 more on the fifth (32 + 6), after
		// which the footer is removed.
		assertEquals(31, rows(list)); // all 38 points, the 31 with a phone
	}
}
