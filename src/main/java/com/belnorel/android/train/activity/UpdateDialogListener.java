/*
 * Handles the update dialog's buttons. When storage is mounted, confirm builds a horizontal,
 * non-cancelable download progress dialog on Main and only then starts Updater.downloadUpdate,
 * because UpdateCallback's download callbacks update and dismiss that dialog. Without storage only
 * a toast appears, and cancel dismisses the dialog.
 */
package com.belnorel.android.train.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.belnorel.android.device.Updater;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
	final Main mainActivity;
	
	UpdateDialogListener(Main mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (Updater.isStorageMounted()) {
				mainActivity.downloadDialog = new ProgressDialog(mainActivity);
				mainActivity.downloadDialog.setTitle("下载更新");
				mainActivity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mainActivity.downloadDialog.setCancelable(false);
				mainActivity.downloadDialog.setIndeterminate(false);
				mainActivity.downloadDialog.setMax(100);
				mainActivity.downloadDialog.setProgress(100);
				mainActivity.downloadDialog.show();
				mainActivity.updateChecker.downloadUpdate();
			} else {
				mainActivity.showToast("未找到SD卡!");
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
		}
	}
}
