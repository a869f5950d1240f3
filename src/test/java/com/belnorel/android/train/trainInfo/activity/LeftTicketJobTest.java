package com.belnorel.android.train.trainInfo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;
import replacement.RailwaySite;

@RunWith(RobolectricTestRunner.class)
public class LeftTicketJobTest {

	static void waitFor(java.util.function.BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void spike() throws Exception {
		ReplacementServer.startAsProxy();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).getNextStartedActivity();
		((GridView) main.findViewById(R.id.gvNav)).performItemClick(null, 0, 0);
		LeftTicketActivity form = Robolectric.buildActivity(LeftTicketActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		AutoCompleteTextView from = form.findViewById(R.id.etSource);
		from.setText("bj");
		waitFor(() -> from.getAdapter().getCount() > 0);
		for (int i = 0; i < from.getAdapter().getCount(); i++) System.out.println("SUG " + from.getAdapter().getItem(i));
		from.setText("北京");
		((AutoCompleteTextView) form.findViewById(R.id.etDestination)).setText("上海");
		System.out.println("DATE " + ((TextView) form.findViewById(R.id.etJourneyDate)).getText());
		form.findViewById(R.id.btLeftTicketQuery).performClick();
		Intent it = shadowOf(form).getNextStartedActivity();
		LeftTicketShowActivity show = Robolectric.buildActivity(LeftTicketShowActivity.class, it).setup().get();
		ListView list = show.findViewById(R.id.lvLeftTicketQueryResultListView);
		waitFor(() -> list.getAdapter() != null);
		System.out.println("INFO " + ((TextView) show.findViewById(R.id.tvResultInfo)).getText());
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			System.out.println("ROW " + ((TextView) row.findViewById(R.id.tvTrainCode)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvSectionStart)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvSectionStartTime)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvSectionEnd)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvSeatCount)).getText());
		}
		System.out.println("RECV " + RailwaySite.received().get(RailwaySite.received().size()-1).params);
	}
}
