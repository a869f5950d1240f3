/*
 * Earns one point by pressing the banner, then clicks the banner's operation view. It builds the
 * points screen from the intent that click starts and checks the balance text and the "more apps"
 * entry.
 */
package com.belnorel.android.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.AppPointsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner's placeholder opens the points screen: balance, difference and the "more apps" entry. */
@RunWith(RobolectricTestRunner.class)
public class PointsScreenTest {

	@Before
	public void setUp() throws Exception {
		AdJobs.reset();
	}

	@Test
	public void placeholderOpensThePointsScreen() {
		Activity screen = AdJobs.openResultScreen();
		// The press and its toast give the account one point before the points screen reads it.
		AdJobs.pressBanner(screen);
		AdJobs.waitFor(() -> !AdJobs.toastText().isEmpty());

		screen.findViewById(R.id.adOperationView).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppPointsInfo.class.getName(), intent.getComponent().getClassName());
		Activity points = AdJobs.openPointsScreen(intent);
		// Lets the points screen's query answer and fill in its text before the checks.
		AdJobs.waitFor(() -> true);

		assertEquals("您当前的积分: 1。再获得19积分即可隐藏广告条。",
				((TextView) points.findViewById(R.id.tvPointAmount)).getText().toString());
		// The entry sits as the third child of the layout that holds the earn-points button.
		AdInfoView more = (AdInfoView) ((ViewGroup) points.findViewById(R.id.btEarnPoints).getParent()).getChildAt(2);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals("更多精彩应用", more.label.getText().toString());
	}
}
