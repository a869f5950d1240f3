package com.belnorel.android.train.trainInfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.Main;
import com.belnorel.android.train.store.JourneyService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.AppServer;
import replacement.RailwaySite;
import replacement.ReplacementServer;

/** Trains between two stations, optionally via a third (Main grid 1), with the saved copy and the favourite. */
@RunWith(RobolectricTestRunner.class)
public class TrainInfoJobTest {

	@After
	public void tearDown() {
		AppServer.reset();
		RailwaySite.reset();
	}

	private static TrainInfoActivity openForm() {
		ReplacementServer.startAsProxy();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).getNextStartedActivity(); // the disclaimer
		((GridView) main.findViewById(R.id.gvNav)).performItemClick(null, 1, 1);
		return Robolectric.buildActivity(TrainInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Fills the form, queries, and waits for the result screen to be drawn and saved. */
	private static TrainInfoShowActivity query(TrainInfoActivity form, String from, String to, String via) {
		((TextView) form.findViewById(R.id.etSource)).setText(from);
		((TextView) form.findViewById(R.id.etDestination)).setText(to);
		((TextView) form.findViewById(R.id.etTransfer)).setText(via);
		form.findViewById(R.id.btQuery).performClick();
		TrainInfoShowActivity show = Robolectric.buildActivity(TrainInfoShowActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		waitFor(() -> show.offlineMode);
		return show;
	}

	private static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Every text of every row of a list: code, stations, times and the shown seats. */
	private static List<String> rows(TrainInfoShowActivity show, int listId) {
		ListView list = (ListView) show.findViewById(listId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list), new StringBuilder()).toString());
		}
		return rows;
	}

	private static StringBuilder texts(View view, StringBuilder out) {
		if (view.getVisibility() == View.GONE) {
			return out;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(' ');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
	}

	@Test
	public void twoStationsGiveTheirTrainsSavedAndShownAgainFromTheSavedCopy() {
		TrainInfoActivity form = openForm();
		TrainInfoShowActivity show = query(form, "北京", "上海", "");
		System.out.println(rows(show, R.id.lvTrainInfo));
		System.out.println(toast());
		System.out.println(AppServer.received().get(AppServer.received().size() - 1).params);
		shadowOf(show).clickMenuItem(5);
		Intent share = shadowOf(show).getNextStartedActivity();
		System.out.println(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		TrainInfoShowActivity again = query(form, "北京", "上海", "");
		System.out.println(rows(again, R.id.lvTrainInfo) + " " + toast());
		shadowOf(again).clickMenuItem(4);
		waitFor(() -> !again.offlineMode);
		System.out.println(toast());

		AppServer.failing.add("getTrainInfos.php");
		TrainInfoShowActivity via = query(form, "北京", "上海", "济南");
		System.out.println(rows(via, R.id.lvTrainInfo));
		System.out.println(rows(via, R.id.lvTrainInfo1));
		for (RailwaySite.Received r : RailwaySite.received()) System.out.println(r.path + " " + r.params);
	}
}
