/*
 * Checks Main's start and exit paths. The first start opens the disclaimer, whose agree button
 * stores the agreement and returns to Main; disagree kills the process. The options menu opens
 * Help and About, About's title back button closes it, and back on Main asks before exiting, with
 * cancel keeping Main open.
 */
package com.belnorel.android.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.belnorel.android.prefs.EnvironmentPrefs;
import com.belnorel.android.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static Main startMain() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/**
	 * Takes the next intent the activity started and returns its target class name; it fails if
	 * none was started.
	 */
	private static String nextScreen(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstStartAsksTheDisclaimerThenShowsMain() {
		Main main = startMain();
		Intent disclaimer = shadowOf(main).getNextStartedActivity();
		assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());

		DisclaimerActivity screen = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer)
				.setup().get();
		screen.findViewById(R.id.btRight).performClick();
		assertTrue(screen.isFinishing());
		assertTrue(EnvironmentPrefs.getInstance(screen).isDisclaimerAgreed());
		assertEquals(Main.class.getName(), nextScreen(screen));

		// With the agreement stored, a second Main starts nothing.
		assertNull(shadowOf(startMain()).getNextStartedActivity());
	}

	@Test
	public void disagreeEndsTheApp() {
		DisclaimerActivity screen = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
		screen.findViewById(R.id.btLeft).performClick();
		// Robolectric records the kill, so the test only checks the pid was killed.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void menuOpensHelpAndAboutAndTheTitleBackCloses() {
		Main main = startMain();
		// Takes the disclaimer intent off the queue so nextScreen sees the menu's intents.
		shadowOf(main).getNextStartedActivity();
		// A RoboMenu filled by Main's own onCreateOptionsMenu gives the real items at positions 0
		// and 1.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);

		main.onOptionsItemSelected(menu.getItem(0));
		assertEquals(Help.class.getName(), nextScreen(main));
		main.onOptionsItemSelected(menu.getItem(1));
		assertEquals(About.class.getName(), nextScreen(main));

		// Help is only built, to check that it starts from a bare intent.
		Robolectric.buildActivity(Help.class).setup();
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("版本:1.0", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
		about.findViewById(R.id.titleLeft).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void backAsksBeforeExitAndCancelKeepsMain() {
		Main main = startMain();
		// The back key goes straight to onKeyDown, which shows the confirm dialog instead of
		// finishing.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认退出?", shadowOf(dialog).getMessage().toString());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dismissal is posted to the looper, so it is run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}
}
