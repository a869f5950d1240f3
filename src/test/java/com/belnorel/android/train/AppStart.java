package com.belnorel.android.train;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belnorel.android.train.activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/**
 * The app's start (README: mvn -B test -Dtest=AppStart), not a test: the replacement server as the
 * JVM's proxy, then TrainInfoApp and Main in Robolectric, and what Main shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TrainInfoApp.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		ReplacementServer.startAsProxy();
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		// Main's update check asks the server; a newer version there puts the "new version" line in
		// place of the version line.
		TextView updateInfo = (TextView) main.findViewById(R.id.tvUpdateInfo);
		for (int i = 0; i < 100 && updateInfo.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(updateInfo.getVisibility() == View.VISIBLE ? updateInfo.getText()
				: ((TextView) main.findViewById(R.id.tvVersion)).getText());
		GridView grid = (GridView) main.findViewById(R.id.gvNav);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView label = (TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.tvNavText);
			System.out.println((i + 1) + ". " + label.getText());
		}
	}
}
