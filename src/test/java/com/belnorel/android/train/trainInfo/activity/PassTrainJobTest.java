/*
 * Tests the passing-trains flow from Main's grid 2: the result screen loads a captcha image, shows
 * it in a dialog, then posts the typed code with the image's session cookie. The RailwaySite
 * replacement serves the pages, records each request, and can be told to fail a path. One test
 * checks the list, the post's parameters and cookie, the T filter and the details intent. The
 * other makes the image fail and checks that the session cookie is dropped and no form is posted.
 */
package com.belnorel.android.train.trainInfo.activity;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorel.android.train.JobSteps;
import com.belnorel.android.train.R;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.trainInfo.activity.common.TrainTypesFilterSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import replacement.RailwaySite;

/** Trains passing a station (Main grid 2): the captcha dialog, then the railway site's list. */
@RunWith(RobolectricTestRunner.class)
public class PassTrainJobTest {
	/**
	 * The URL the session cookie is set and read under, both by the app and by the failure test.
	 */
	private static final String SITE = "http://dynamic.12306.cn/TrainQuery/";

	@After
	public void tearDown() {
		RailwaySite.reset();
	}

	/**
	 * Types the station into the grid-2 form, clicks query and builds the result screen from the
	 * started intent.
	 */
	private static PassTrainInfoShowActivity query(String station) {
		PassTrainInfoActivity form = openFromGrid(2, PassTrainInfoActivity.class);
		((TextView) form.findViewById(R.id.etStation)).setText(station);
		form.findViewById(R.id.btQuery).performClick();
		return Robolectric.buildActivity(PassTrainInfoShowActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
	}

	/** Runs the main looper until the view's text starts with prefix. */
	private static void waitFor(TextView view, String prefix) {
		JobSteps.waitFor(() -> view.getText().toString().startsWith(prefix));
	}

	private static AlertDialog captchaDialog() {
		// The dialog appears only after the image has loaded, so the test waits for it.
		JobSteps.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theTypedCodeAndTheImageSessionBringTheTrainsThatStop() throws Exception {
		PassTrainInfoShowActivity show = query("济南");
		AlertDialog dialog = captchaDialog();
		assertNotNull(((ImageView) dialog.findViewById(R.id.ivRandCode)).getDrawable());
		((EditText) dialog.findViewById(R.id.etRandCode)).setText("ab12");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The summary starts with "(" once the list has loaded, and its ending reports the six
		// trains passing 济南.
		waitFor(show.summaryView, "(");
		assertTrue(show.summaryView.getText().toString().endsWith("共6车次通过济南"));
		View row = show.resultAdapter.getView(1, null, show.resultList);
		// Row 1 must be T109 with its run and its arrival and departure times at 济南.
		assertEquals("T109 北京-上海 济南 00:48 00:58", text(row, R.id.tvTrainCode) + " " + text(row, R.id.tvStation) + " "
				+ text(row, R.id.tvPassStation) + " " + text(row, R.id.tvPeroidArriveTime) + " "
				+ text(row, R.id.tvPeroidDepartureTime));

		List<RailwaySite.Received> sent = RailwaySite.received();
		// The last request is the form post. It must carry the typed code and the same JSESSIONID
		// cookie that CookieManager holds, so the image's session is reused.
		RailwaySite.Received post = sent.get(sent.size() - 1);
		assertEquals("/TrainQuery/iframePassTrainInfoByStation.jsp", post.path);
		assertEquals("ab12", post.params.get("randCode"));
		assertTrue(post.cookie.startsWith("JSESSIONID="));
		assertEquals(CookieManager.getInstance().getCookie(SITE), post.cookie);

		// the filter keeps the T trains; a row opens that train on the query's date
		shadowOf(show).clickMenuItem(3);
		Intent filterIntent = shadowOf(show).getNextStartedActivityForResult().intent;
		TrainTypesFilterSet filter = Robolectric.buildActivity(TrainTypesFilterSet.class, filterIntent).setup().get();
		filter.findViewById(R.id.cbTrainType_All).performClick();
		filter.findViewById(R.id.cbTrainType_T).performClick();
		filter.findViewById(R.id.btSubmit).performClick();
		shadowOf(show).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// Runs the main looper so the filter's result is applied before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, show.resultAdapter.getCount());
		show.resultList.performItemClick(null, 1, 1);
		Intent details = shadowOf(show).getNextStartedActivity();
		assertEquals(TrainNumberDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("T110", ((Journey) details.getSerializableExtra("queryDate")).getTrainCode());
	}

	@Test
	public void aFailedCaptchaImageShowsTheFailureAndDropsTheSessionCookie() throws Exception {
		// A stale session cookie is set first, so its removal shows that the failure clears it.
		CookieManager.getInstance().setCookie(SITE, "JSESSIONID=old");
		RailwaySite.failing.add("/TrainQuery/passCodeAction.do");
		PassTrainInfoShowActivity show = query("济南");
		// The failure text appears in the first child of the progress view, and no captcha dialog
		// is shown.
		waitFor((TextView) show.getProcessView().getChildAt(0), "加载失败");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(CookieManager.getInstance().getCookie(SITE));
		assertEquals(2, RailwaySite.received().size()); // the image, then its retry; no form post
	}
}
