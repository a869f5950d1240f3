package com.belnorel.android.train.trainInfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.Main;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.store.TrainNumberStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import replacement.AppServer;
import replacement.RailwaySite;
import replacement.ReplacementServer;

/** A train's stops (Main grid 1, train-code mode): app server first, the railway site on failure, saved copy. */
@RunWith(RobolectricTestRunner.class)
public class TrainNumberJobTest {

	@After
	public void tearDown() {
		AppServer.reset();
		RailwaySite.reset();
	}

	private static TrainNumberDetails open(String code) throws InterruptedException {
		ReplacementServer.startAsProxy();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).getNextStartedActivity(); // the disclaimer
		((GridView) main.findViewById(R.id.gvNav)).performItemClick(null, 1, 1);
		TrainInfoActivity form = Robolectric.buildActivity(TrainInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((RadioButton) form.findViewById(R.id.rdTrainCode)).setChecked(true);
		((TextView) form.findViewById(R.id.etTrainCode)).setText(code);
		form.findViewById(R.id.btQuery).performClick();
		TrainNumberDetails details = Robolectric.buildActivity(TrainNumberDetails.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		waitFor(() -> details.getSwitcher().getCurrentView() != details.getProcessView()
				|| !((TextView) details.getProcessView().getChildAt(0)).getText().toString().startsWith("正在"));
		return details;
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("still loading");
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void explore() throws Exception {
		TrainNumberDetails details = open("G1");
		System.out.println("HEAD " + text(details.getWindow().getDecorView(), R.id.tvTrainCode) + " " + text(details.getWindow().getDecorView(), R.id.tvOrigin) + " "
				+ text(details.getWindow().getDecorView(), R.id.tvTerminal) + " " + text(details.getWindow().getDecorView(), R.id.tvOriginTime) + " "
				+ text(details.getWindow().getDecorView(), R.id.tvTerminalTime) + " " + text(details.getWindow().getDecorView(), R.id.tvThroughTime));
		ListView list = (ListView) details.findViewById(R.id.lvNumberStations);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("ROW " + text(row, R.id.tvItemNo) + " " + text(row, R.id.tvStationName) + " "
					+ text(row, R.id.tvTrainCode) + " " + text(row, R.id.tvArrivalTime) + " "
					+ text(row, R.id.tvDepartureTime) + " " + text(row, R.id.tvThroughTime) + " s2="
					+ text(row, R.id.tvSeat2) + " s7=" + text(row, R.id.tvSeat7) + " vis7=" + row.findViewById(R.id.laySeat7).getVisibility());
		}
		System.out.println("RECV " + AppServer.received().size() + " " + RailwaySite.received().size());
		System.out.println("SAVED " + new TrainNumberStore(details).findJourney("G1"));
	}
}
