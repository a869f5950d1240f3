/*
 * Checks that a banner press on the result screen sends one award call to the replacement server
 * and shows a points toast. It also checks that a second press within a minute sends nothing.
 */
package com.belnorel.android.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** A press on the banner earns one point, at most one a minute. */
@RunWith(RobolectricTestRunner.class)
public class BannerPressTest {

	@Before
	public void setUp() throws Exception {
		AdJobs.reset();
	}

	@Test
	public void pressEarnsOnePointAndTheToastSaysSo() {
		Activity screen = AdJobs.openResultScreen();
		AdJobs.pressBanner(screen);
		AdJobs.waitFor(() -> !AdJobs.toastText().isEmpty());

		assertEquals(1, AdJobs.count("awardPoints.php"));
		// One point leaves 20 - 1 = 19 still needed to hide the banner.
		assertEquals("您当前的积分: 1。再获得19积分即可隐藏广告条。", AdJobs.toastText());
		assertEquals(1, AdJobs.banner(screen).getChildCount()); // the reloaded banner replaces the old one
	}

	@Test
	public void atMostOnePressAMinuteCounts() throws Exception {
		Activity screen = AdJobs.openResultScreen();
		AdJobs.pressBanner(screen);
		AdJobs.waitFor(() -> !AdJobs.toastText().isEmpty());
		AdJobs.pressBanner(screen);
		AdJobs.pause(500); // a counted press would reach the server meanwhile
		// An always-true condition idles the main looper once, so any reply already back is
		// handled before the count.
		AdJobs.waitFor(() -> true);
		assertEquals(1, AdJobs.count("awardPoints.php"));

		// The press limit is kept in lastTouchTime. Setting it to 60001 ms ago puts it just past
		// the one-minute window, so the next press counts without a real minute passing.
		Field last = AdContainer.class.getDeclaredField("lastTouchTime");
		last.setAccessible(true);
		last.setLong(AdJobs.banner(screen), System.currentTimeMillis() - 60001);
		AdJobs.pressBanner(screen);
		AdJobs.waitFor(() -> AdJobs.toastText().startsWith("您当前的积分: 2。"));
		assertEquals(2, AdJobs.count("awardPoints.php"));
	}
}
