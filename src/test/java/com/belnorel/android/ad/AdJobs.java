package com.belnorel.android.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.AppPointsInfo;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.trainInfo.activity.TrainNumberDetails;
import com.waps.AppConnect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import replacement.AppServer;
import replacement.ReplacementServer;

/** Shared steps of the ad jobs' tests: a result screen with ads against the replacement server. */
final class AdJobs {

	/** A fresh server, offer wall and AdManager (the manager keeps the first context it is given). */
	static void reset() throws Exception {
		ReplacementServer.startAsProxy();
		AppServer.reset();
		AppConnect.setPoints(0);
		Field instance = AdManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** The train number screen (built with ads) for G1 today, once the points are known and the banner set. */
	static Activity openResultScreen() {
		Journey journey = Journey.createToday(0);
		journey.setTrainCode("G1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainNumberDetails.class)
				.putExtra("queryDate", journey);
		Activity screen = Robolectric.buildActivity(TrainNumberDetails.class, intent).setup().get();
		waitFor(() -> AdManager.getInstance(screen).isReady());
		pause(500); // the worker's message follows its ready flag
		waitFor(() -> true);
		return screen;
	}

	static Activity openPointsScreen(Intent intent) {
		return Robolectric.buildActivity(AppPointsInfo.class, intent).setup().get();
	}

	static AdContainer banner(Activity screen) {
		return (AdContainer) screen.findViewById(R.id.adContainer);
	}

	/** A finger down and up on the middle of the banner, through the window. */
	static void pressBanner(Activity screen) {
		View banner = banner(screen);
		int[] at = new int[2];
		banner.getLocationInWindow(at);
		float x = at[0] + banner.getWidth() / 2f, y = at[1] + banner.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View window = screen.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
	}

	static int count(String endpoint) {
		int n = 0;
		for (AppServer.Received r : AppServer.received()) {
			if (r.name.equals(endpoint)) {
				n++;
			}
		}
		return n;
	}

	/** The latest points toast's text (other toasts, e.g. the screen's own, may come after it), or "". */
	static String toastText() {
		String text = "";
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			String shown = ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
			text = shown.startsWith("您当前的积分") ? shown : text;
		}
		return text;
	}

	/** Sleeps in real time: SystemClock.sleep only moves Robolectric's clock and gives worker threads no time. */
	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until done holds (worker threads answer in between), at most 10 s. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			SystemClock.sleep(20);
		}
	}
}
