/*
 * Sets 5 offer-wall points, opens the points screen and waits until its amount text shows 5. Then
 * it checks that one award call reached the server and that the progress dialog is closed. Each
 * test begins from AdJobs.reset.
 */
package com.belnorel.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.AppPointsInfo;
import com.waps.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opening the points screen moves the offer wall's points into the app's points on the server. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	@Before
	public void setUp() throws Exception {
		AdJobs.reset();
	}

	@Test
	public void offerWallPointsMoveIntoTheAppsPoints() {
		AppConnect.setPoints(5);
		Activity points = AdJobs.openPointsScreen(new Intent(RuntimeEnvironment.getApplication(), AppPointsInfo.class));
		// The progress dialog is up while the transfer is under way.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		TextView text = (TextView) points.findViewById(R.id.tvPointAmount);
		AdJobs.waitFor(() -> text.getText().toString().startsWith("您当前的积分: 5。"));

		// 20 - 5 = 15 more points are needed to hide the banner.
		assertEquals("您当前的积分: 5。再获得15积分即可隐藏广告条。", text.getText().toString());
		assertEquals(1, AdJobs.count("awardPoints.php"));
		// The dialog is dismissed once the server's answer has been shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
