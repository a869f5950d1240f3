/*
 * Starts Main and clicks each of the navigation grid's entries in turn. Each click must start the
 * screen listed at the same position, which is then built with that intent, given a looper idle,
 * and must not be finishing.
 */
package com.belnorel.android.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.sellTicket.SellTicketCompositeQuery;
import com.belnorel.android.train.trainInfo.activity.FavoriteView;
import com.belnorel.android.train.trainInfo.activity.LeftTicketActivity;
import com.belnorel.android.train.trainInfo.activity.PassTrainInfoActivity;
import com.belnorel.android.train.trainInfo.activity.TrainInfoActivity;
import com.belnorel.android.train.trainInfo.activity.TrainLaterActivity;
import com.belnorel.android.train.trainInfo.activity.TransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGridTest {

	@Test
	public void eachGridEntryOpensItsScreen() {
		Class<?>[] screens = { LeftTicketActivity.class, TrainInfoActivity.class,
				PassTrainInfoActivity.class, TransferActivity.class, TrainLaterActivity.class,
				SellTicketCompositeQuery.class, FavoriteView.class, NewsListActivity.class };
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).getNextStartedActivity(); // the disclaimer
		GridView grid = (GridView) main.findViewById(R.id.gvNav);
		// The grid must have exactly one entry per listed screen, so a new or removed entry means
		// updating the array.
		assertEquals(screens.length, grid.getAdapter().getCount());

		for (int i = 0; i < screens.length; i++) {
			// The position also serves as the row id of the click.
			grid.performItemClick(null, i, i);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(
					screens[i].asSubclass(Activity.class), intent).setup().get();
			// Runs any work the new screen posted, so a screen that closes itself during startup
			// is caught by the check below.
			shadowOf(Looper.getMainLooper()).idle();
			// The screen's simple name is the failure message, which tells which entry failed.
			assertFalse(screens[i].getSimpleName(), screen.isFinishing());
		}
	}
}
