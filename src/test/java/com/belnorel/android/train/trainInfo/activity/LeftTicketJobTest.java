/*
 * Covers the remaining-ticket flow from Main's grid 0 under Robolectric, with the RailwaySite
 * replacement serving answers and recording each request. A form picks stations from suggestions
 * or the station picker, a date from the dialog, then queries. The result screen's rows are
 * compared with seat counts computed from the shared DataSet, and the screen is driven through
 * next day, share and type filter. Results from other screens are delivered by hand with
 * receiveResult. One test filters the adapter directly, and the last shows that history refills
 * the form, deletes rows and clears.
 */
package com.belnorel.android.train.trainInfo.activity;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.JourneyHistoryList;
import com.belnorel.android.train.adapter.LeftTicketInfoAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.Station;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionDetail;
import com.belnorel.android.train.trainInfo.activity.common.StationSelectActivity;
import com.belnorel.android.train.trainInfo.activity.common.TrainTypesFilterSet;
import com.belnorel.android.views.TextIds;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.DataSet;
import replacement.RailwaySite;

/** Remaining tickets (Main grid 0): form, suggestions, result, day change, type filter, history. */
@RunWith(RobolectricTestRunner.class)
public class LeftTicketJobTest {

	@After
	public void tearDown() {
		// Clears the requests the replacement site recorded and its list of failing paths, so
		// later tests start fresh.
		RailwaySite.reset();
	}

	private static LeftTicketActivity openForm() {
		return openFromGrid(0, LeftTicketActivity.class);
	}

	/** Types the initials and picks the first suggestion. */
	private static void pick(LeftTicketActivity form, int id, String initials) {
		AutoCompleteTextView text = form.findViewById(id);
		text.setText(initials);
		waitFor(() -> text.getAdapter().getCount() > 0);
		text.setText((String) text.getAdapter().getItem(0));
	}

	/**
	 * Builds the result screen from the intent the query button started, then waits until its list
	 * has an adapter.
	 */
	private static LeftTicketShowActivity query(LeftTicketActivity form) {
		form.findViewById(R.id.btLeftTicketQuery).performClick();
		LeftTicketShowActivity show = Robolectric.buildActivity(LeftTicketShowActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		waitForList(show);
		return show;
	}

	private static void waitForList(LeftTicketShowActivity show) {
		ListView list = show.findViewById(R.id.lvLeftTicketQueryResultListView);
		waitFor(() -> list.getAdapter() != null);
	}

	/**
	 * Each row reads as "code seats". A list without an adapter gives an empty list instead of
	 * throwing.
	 */
	private static List<String> rows(LeftTicketShowActivity show) {
		ListView list = show.findViewById(R.id.lvLeftTicketQueryResultListView);
		List<String> rows = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tvTrainCode)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvSeatCount)).getText());
		}
		return rows;
	}

	/** The seat text the result should show for a section of the data set. */
	private static String expected(DataSet.Section s, LocalDate date) {
		StringBuilder seats = new StringBuilder();
		for (int slot = 0; slot < 9; slot++) {
			int left = s.train.seatsLeft(slot, s.from, s.to, date);
			if (left > 0) {
				seats.append(seats.length() > 0 ? "，" : "").append(DataSet.SEATS[slot]).append("：").append(left);
			}
		}
		return s.train.code + " " + (seats.length() > 0 ? seats : "无票");
	}

	@Test
	public void stationsByInitialsForTomorrowThenNextDayFilterAndTap() throws Exception {
		LeftTicketActivity form = openForm();
		pick(form, R.id.etSource, "bj");
		pick(form, R.id.etDestination, "sh");
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		form.findViewById(R.id.etJourneyDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so the month is one less than the LocalDate month.
		picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the picked date reaches the form before the query reads it.
		shadowOf(Looper.getMainLooper()).idle();

		LeftTicketShowActivity show = query(form);
		List<String> expected = new ArrayList<>();
		// The expected rows follow the DataSet's section order for 北京 to 上海 on the picked date.
		for (DataSet.Section s : DataSet.get().sections("北京", "上海")) {
			expected.add(expected(s, tomorrow));
		}
		assertEquals(expected, rows(show));
		// The last request the site received must carry the picked date as its train date.
		assertEquals(tomorrow.toString(), last("orderRequest.train_date"));
		show.onOptionsItemSelected(new RoboMenuItem(5)); // 分享
		// Sharing starts a chooser, so the shared text is read from the intent wrapped in
		// EXTRA_INTENT.
		String shared = shadowOf(show).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_TEXT);
		int header = shared.indexOf("北京至上海余票:");
		assertTrue(header >= 0 && header == shared.lastIndexOf("北京至上海余票:")); // the header once

		show.onOptionsItemSelected(new RoboMenuItem(1)); // 后一天
		waitForList(show);
		// The next-day request carries the date one day after the picked date.
		assertEquals(tomorrow.plusDays(1).toString(), last("orderRequest.train_date"));

		show.onOptionsItemSelected(new RoboMenuItem(6)); // 车次类型过滤
		Intent filterIntent = shadowOf(show).getNextStartedActivity();
		TrainTypesFilterSet filter = Robolectric.buildActivity(TrainTypesFilterSet.class, filterIntent).setup().get();
		// Unchecking All and then checking D leaves only D trains. The filter's result intent is
		// handed to the result screen by hand.
		filter.findViewById(R.id.cbTrainType_All).performClick();
		filter.findViewById(R.id.cbTrainType_D).performClick();
		filter.findViewById(R.id.btSubmit).performClick();
		shadowOf(show).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// Filtering does not finish at once, so the test waits until one row is left, D301.
		waitFor(() -> rows(show).size() == 1);
		assertTrue(rows(show).get(0).startsWith("D301 "));

		((ListView) show.findViewById(R.id.lvLeftTicketQueryResultListView)).performItemClick(null, 0, 0);
		// The tapped row opens details with a Journey under "queryDate" that holds the code and
		// the day after the picked date.
		Journey details = (Journey) shadowOf(show).getNextStartedActivity().getSerializableExtra("queryDate");
		assertEquals("D301", details.getTrainCode());
		assertEquals(tomorrow.plusDays(1).getDayOfMonth(), details.getDay());
	}

	private static String last(String param) {
		List<RailwaySite.Received> received = RailwaySite.received();
		// Reads the parameter from the most recent request. With no requests recorded, the index
		// -1 throws.
		return received.get(received.size() - 1).params.get(param);
	}

	@Test
	public void emptyStationIsRefusedPickerAndSwapFillTheFormAndTrainCodeModeListsOneTrain() throws Exception {
		LeftTicketActivity form = openForm();
		TextView from = form.findViewById(R.id.etSource);
		TextView to = form.findViewById(R.id.etDestination);
		to.setText("");
		form.findViewById(R.id.btLeftTicketQuery).performClick();
		// A blank destination starts no activity and shows the custom station toast instead.
		assertNull(shadowOf(form).getNextStartedActivity());
		assertTrue(ShadowToast.showedCustomToast("请设置正确的'站点'!", TextIds.toastMessage));

		form.findViewById(R.id.btTerminalSelect).performClick();
		Intent pickIntent = shadowOf(form).getNextStartedActivity();
		StationSelectActivity picker = Robolectric.buildActivity(StationSelectActivity.class, pickIntent).setup().get();
		ListView stations = picker.findViewById(R.id.lvStationName);
		((RadioGroup) picker.findViewById(R.id.rgFirstInitails)).getChildAt(16).performClick(); // S
		waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() > 0);
		int shanghai = 0;
		// Scans the picker's stations for 上海. If it is missing, the scan runs past the adapter's
		// end and fails.
		while (!"上海".equals(((Station) stations.getAdapter().getItem(shanghai)).getName())) {
			shanghai++;
		}
		stations.performItemClick(null, shanghai, 0);
		// The picker's result is delivered to the form by hand; the swap button then exchanges the
		// two fields.
		shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("上海", to.getText().toString());
		form.findViewById(R.id.btStationChange).performClick();
		assertEquals("上海-北京", from.getText() + "-" + to.getText());

		from.setText("天津"); // typed, then the mode switched: the text stays
		form.findViewById(R.id.rdTrainCode).performClick();
		assertEquals("天津", from.getText().toString());
		// In train-code mode the query must list exactly one row, for the picked code.
		pick(form, R.id.etTrainCode, "T1");
		List<String> rows = rows(query(form));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).startsWith(((TextView) form.findViewById(R.id.etTrainCode)).getText() + " "));
	}

	@Test
	public void otherTypesKeepOnlyCodesOutsideTheNamedLetters() throws Exception {
		List<TrainSectionDetail> trains = new ArrayList<>();
		for (String code : new String[] { "G1", "D301", "1461", "K1" }) {
			TrainSectionDetail train = new TrainSectionDetail();
			train.setTrainNumber(new TrainRoute());
			train.getRoute().setCode(code);
			trains.add(train);
		}
		LeftTicketInfoAdapter adapter = new LeftTicketInfoAdapter(RuntimeEnvironment.getApplication(), trains);
		// "K|other" keeps K1 and keeps 1461, whose code starts with none of the filter's named
		// letters, while G1 and D301 are dropped. Filtering is asynchronous, so the test waits for
		// two items.
		adapter.getFilter().filter("K|other");
		waitFor(() -> adapter.getCount() == 2);
		assertEquals("1461", ((TrainSectionDetail) adapter.getItem(0)).getRoute().getCode());
		assertEquals("K1", ((TrainSectionDetail) adapter.getItem(1)).getRoute().getCode());
	}

	@Test
	public void historyRefillsDeletesARowAndClears() throws Exception {
		LeftTicketActivity form = openForm();
		query(form); // 北京-上海, the form's default
		((AutoCompleteTextView) form.findViewById(R.id.etSource)).setText("天津");
		query(form);
		// A new form opens with the source of the last query, 天津.
		LeftTicketActivity reopened = Robolectric.buildActivity(LeftTicketActivity.class).setup().get();
		assertEquals("天津", ((TextView) reopened.findViewById(R.id.etSource)).getText().toString());

		form.findViewById(R.id.btShowFavorites).performClick();
		Intent historyIntent = shadowOf(form).getNextStartedActivity();
		JourneyHistoryList history = Robolectric.buildActivity(JourneyHistoryList.class, historyIntent).setup().get();
		ListView list = history.findViewById(R.id.lvHistories);
		// Two history rows, with 北京-上海 first. Tapping it returns result code 100, which refills
		// the form's source with 北京.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("北京-上海", rowText(list, 0));
		list.performItemClick(null, 0, 0);
		shadowOf(form).receiveResult(historyIntent, 100, shadowOf(history).getResultIntent());
		assertEquals("北京", ((TextView) form.findViewById(R.id.etSource)).getText().toString());

		history = Robolectric.buildActivity(JourneyHistoryList.class, historyIntent).setup().get();
		ListView rows = history.findViewById(R.id.lvHistories);
		// Deleting row 0 through its view's button leaves only 天津-上海.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btDelete).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("天津-上海", rowText(rows, 0));

		// The trash button finishes the list, and a freshly opened list shows no rows.
		history.findViewById(TextIds.titleTrash).performClick();
		assertTrue(history.isFinishing());
		history = Robolectric.buildActivity(JourneyHistoryList.class, historyIntent).setup().get();
		assertEquals(0, ((ListView) history.findViewById(R.id.lvHistories)).getAdapter().getCount());
	}

	private static String rowText(ListView list, int i) {
		// Reads the query text from a new row view built by the adapter.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvQueryConditions)).getText()
				.toString();
	}
}
