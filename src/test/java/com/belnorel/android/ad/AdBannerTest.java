/*
 * Checks, under Robolectric against the replacement server, that the result screen shows an ad
 * banner and its operation view. It also checks that once the points reach the banner threshold, a
 * press hides the banner on that screen and on later ones.
 */
package com.belnorel.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.AppPointsInfo;
import com.google.ads.AdView;
import com.waps.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad banner on result screens, and the banner threshold. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	@Before
	public void setUp() throws Exception {
		// Gives each test a fresh server, zero offer-wall points and a new AdManager singleton.
		AdJobs.reset();
	}

	@Test
	public void resultScreenShowsTheBanner() {
		Activity screen = AdJobs.openResultScreen();

		assertEquals(View.VISIBLE, AdJobs.banner(screen).getVisibility());
		assertTrue(AdJobs.banner(screen).getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adOperationView).getVisibility());
	}

	@Test
	public void bannerGoesWhenPointsReachTheThreshold() {
		AppConnect.setPoints(19); // the data set's banner threshold is 20
		AdJobs.openPointsScreen(new Intent(RuntimeEnvironment.getApplication(), AppPointsInfo.class));
		// Opening the points screen moves the 19 offer-wall points to the server. Waiting for that
		// one award call means the result screen opens with 19 points, one short of the threshold.
		AdJobs.waitFor(() -> AdJobs.count("awardPoints.php") == 1);
		Activity screen = AdJobs.openResultScreen();
		assertEquals(View.VISIBLE, AdJobs.banner(screen).getVisibility());

		// The press earns one point, so 19 + 1 = 20 reaches the threshold and the banner goes.
		AdJobs.pressBanner(screen);
		AdJobs.waitFor(() -> AdJobs.banner(screen).getVisibility() == View.GONE);
		assertEquals("您当前的积分: 20。已可隐藏广告条。", AdJobs.toastText());
		assertEquals(View.GONE, screen.findViewById(R.id.adOperationView).getVisibility());
		// A new result screen reads the 20 points when it starts, so its banner is gone from the
		// start.
		assertEquals(View.GONE, AdJobs.banner(AdJobs.openResultScreen()).getVisibility());
	}
}
