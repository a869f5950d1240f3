/*
 * Drives Main's header buttons against the replacement server. Feedback is refused locally when
 * empty; a proposal with text reaches the server's feedbackSubmit.php as JSON with the client's
 * device info. The home-page button starts a VIEW intent whose URI carries a ci device parameter.
 */
package com.belnorel.android.train.activity;

import static com.belnorel.android.train.JobSteps.toast;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belnorel.android.prefs.EnvironmentPrefs;
import com.belnorel.android.train.R;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.AppServer;
import replacement.Json;
import replacement.ReplacementServer;

/** Jobs: feedback (意见反馈) and the home-page link, from Main's header buttons. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

	private static Main startMain() {
		ReplacementServer.startAsProxy();
		AppServer.reset();
		// With the disclaimer already agreed, Main starts no disclaimer screen, so the next
		// started activity is the one the button opens.
		EnvironmentPrefs.getInstance(RuntimeEnvironment.getApplication()).agreeDisclaimer();
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/**
	 * Only feedback submissions are counted; other calls such as the update check may also be in
	 * the server log.
	 */
	private static List<AppServer.Received> feedbacks() {
		return AppServer.received().stream().filter(r -> r.name.equals("feedbackSubmit.php"))
				.collect(Collectors.toList());
	}

	@Test
	public void proposalReachesTheServerAndEmptyTextIsRefused() throws Exception {
		Main main = startMain();
		main.findViewById(R.id.btFeedback).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		FeedbackSubmit screen = Robolectric.buildActivity(FeedbackSubmit.class, intent).setup().get();

		((EditText) screen.findViewById(R.id.etEmail)).setText("user@example.com");
		screen.findViewById(R.id.btSubmit).performClick();
		// Pressing submit with an email but no text is refused by the screen with this toast.
		assertEquals("提交的内容不能为空,请输入您的建议或问题!", toast());

		((RadioButton) screen.findViewById(R.id.rdProposal)).setChecked(true);
		((EditText) screen.findViewById(R.id.etFeed)).setText("  车次信息很好用  ");
		screen.findViewById(R.id.btSubmit).performClick();
		waitFor(() -> "提交成功,谢谢您的参与!".equals(toast()));
		assertEquals("提交成功,谢谢您的参与!", toast());
		// The refused empty text sent nothing: only the proposal came.
		assertEquals(1, feedbacks().size());
		// The feedback parameter holds a JSON object, parsed here into its fields.
		Map<String, String> feedback = Json.parse(feedbacks().get(0).params.get("feedback"));
		// The proposal radio button is sent as feedbackType "2".
		assertEquals("2", feedback.get("feedbackType"));
		// The leading and trailing spaces of the typed text are trimmed before sending.
		assertEquals("车次信息很好用", feedback.get("feedbackText"));
		assertEquals("user@example.com", feedback.get("email"));
		assertEquals("trainInfo", feedbacks().get(0).client.get("appName"));
	}

	@Test
	public void homePageOpensAppsPageWithDeviceInfo() {
		Main main = startMain();
		main.findViewById(R.id.btHomePage).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		Uri uri = intent.getData();
		assertEquals("m.trainapp.example", uri.getHost());
		assertEquals("/apps.php", uri.getPath());
		// ci must be present and non-empty; its content is not checked here.
		assertTrue(uri.getQueryParameter("ci").length() > 0);
	}
}
