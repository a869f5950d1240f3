/*
 * Checks Main's update flow against the replacement server, which reports version 2.1.0. At start
 * an automatic check replaces the version line with a new-version line. The header button shows a
 * checking dialog and then either the update dialog or an up-to-date toast. Accepting the update
 * dialog downloads the package to external storage and starts the installer. The check and the
 * download run off the main thread, so tests wait with JobSteps.waitFor instead of asserting
 * straight after a click. dialogMessage reads the latest alert dialog.
 */
package com.belnorel.android.train.activity;

import static com.belnorel.android.train.JobSteps.toast;
import static com.belnorel.android.train.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.belnorel.android.train.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import replacement.AppServer;
import replacement.ReplacementServer;

/** Jobs: the update check (automatic at start and by the header button) and the download, against data.txt's 2.1.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

	@After
	public void tearDown() {
		AppServer.reset();
	}

	/**
	 * The proxy must be up before setup, because building Main starts the automatic update check.
	 */
	private static Main startMain() {
		ReplacementServer.startAsProxy();
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An empty string stands for both "no dialog yet" and "dialog dismissed", so
		// assertEquals("", ...) means nothing is showing.
		return dialog == null || !dialog.isShowing() ? "" : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void startShowsTheNewVersionLineAndATapOpensTheDialog() throws Exception {
		Main main = startMain();
		// The update line becoming visible marks the end of the automatic check, and the plain
		// version line is hidden in its place.
		waitFor(() -> main.updateInfoText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.versionText.getVisibility());
		assertEquals("\"列车信息\"已有新版本:2.1.0,更新日期：2012-12-20", main.updateInfoText.getText().toString());
		// The automatic check only shows the line; the dialog waits for a tap on it.
		assertEquals("", dialogMessage());

		main.updateInfoText.performClick();
		assertEquals("已经有新的版本!\n版本：2.1.0\n发布日期：2012-12-20\n文件大小：24KB\n"
				+ "更新内容：1. 新增正晚点查询;2. 新增资讯;3. 修正若干问题", dialogMessage());
	}

	@Test
	public void updateButtonChecksThenShowsTheDialogOrUpToDate() throws Exception {
		Main main = startMain();
		waitFor(() -> main.updateInfoText.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.btUpdate).performClick();
		// The checking dialog is created and shown on the click itself, before any reply arrives.
		assertEquals("正在检查更新...", shadowOf(main.checkingDialog).getMessage().toString());
		assertTrue(main.checkingDialog.isShowing());
		waitFor(() -> dialogMessage().startsWith("已经有新的版本!"));
		assertFalse(main.checkingDialog.isShowing());
		assertTrue(dialogMessage().startsWith("已经有新的版本!\n版本：2.1.0\n"));
		// Dismissing with the negative button clears the way for the second check below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// With the server's version code lowered to 1, the next check reports no newer version, so
		// it ends with a toast and restores the plain version line.
		AppServer.versionCode = 1;
		main.findViewById(R.id.btUpdate).performClick();
		waitFor(() -> "已经是最新版本!".equals(toast()));
		assertFalse(main.checkingDialog.isShowing());
		assertEquals(View.VISIBLE, main.versionText.getVisibility());
		assertEquals(View.GONE, main.updateInfoText.getVisibility());
	}

	@Test
	public void updateDownloadsToExternalStorageThenOpensTheInstaller() throws Exception {
		// Storage must read as mounted, because the download is written under the external storage
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Main main = startMain();
		waitFor(() -> main.updateInfoText.getVisibility() == View.VISIBLE);
		main.updateInfoText.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the positive button posted, which starts the
		// download.
		shadowOf(Looper.getMainLooper()).idle();

		File apk = new File(Environment.getExternalStorageDirectory(), "TrainInfo.apk");
		waitFor(() -> "下载更新完成,正在安装!".equals(toast()));
		// 24576 bytes is 24 × 1024, matching the 24KB file size the update dialog announced.
		assertEquals(24576, apk.length());
		assertEquals("下载更新", shadowOf(main.downloadDialog).getTitle().toString());
		// The dialog's progress ends at the file's byte count, so progress is counted in bytes,
		// not percent.
		assertEquals(24576, main.downloadDialog.getProgress());
		assertFalse(main.downloadDialog.isShowing());
		assertEquals("30", AppServer.received().stream().filter(r -> r.name.equals("TrainInfo.apk")).reduce((a, b) -> b)
				.get().params.get("appVerId")); // the download's request, whatever other threads asked
		// The installer is started only after the download task ends, so the test waits for its
		// intent.
		waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
		Intent installer = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Uri.fromFile(apk), installer.getData());
		Thread.sleep(2500); // the installer still needs the file after the task ends
		assertTrue(apk.exists());
	}

	@Test
	public void withoutNetworkTheButtonSaysSo() throws Exception {
		Main main = startMain();
		waitFor(() -> main.updateInfoText.getVisibility() == View.VISIBLE);
		// A null active network reads as no connection. The button then shows the toast at once
		// and never creates checkingDialog, which stays null.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.btUpdate).performClick();
		assertEquals("没有网络连接，请检查网络连接设置!", toast());
		assertEquals(null, main.checkingDialog);
	}
}
