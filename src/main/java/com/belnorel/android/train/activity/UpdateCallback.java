/*
 * Receives the Updater's results for Main and reflects them in Main's views. When a newer version
 * is reported, the version text is replaced by an underlined banner that reopens the update dialog
 * on tap; when none is found, the version text returns. Dialogs and toasts appear only when
 * silentUpdateCheck is false, but the banner appears in both modes. Download callbacks use
 * downloadDialog, which UpdateDialogListener creates before it starts the download.
 */
package com.belnorel.android.train.activity;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.belnorel.android.device.UpdateInfo;
import com.belnorel.android.device.UpdateListener;
import com.belnorel.android.train.R;

final class UpdateCallback implements UpdateListener {
	final Main mainActivity;

	UpdateCallback(Main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onDownloadComplete() {
		mainActivity.downloadDialog.dismiss();
		mainActivity.versionText.setVisibility(View.VISIBLE);
		mainActivity.updateInfoText.setVisibility(View.GONE);
		mainActivity.showToast("下载更新完成,正在安装!");
	}

	@Override
	public final void onProgress(int progress, int max) {
		// The Updater's progress and max replace the initial value of 100 that
		// UpdateDialogListener set.
		mainActivity.downloadDialog.setMax(max);
		mainActivity.downloadDialog.setProgress(progress);
	}

	@Override
	public final void onUpdateInfo(UpdateInfo updateInfo) {
		// Both check outcomes close the checking dialog from a manual check, if it is still
		// showing.
		if (mainActivity.checkingDialog != null
				&& mainActivity.checkingDialog.isShowing()) {
			mainActivity.checkingDialog.dismiss();
		}

		if (updateInfo != null) {
			if (!mainActivity.silentUpdateCheck) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				builder.setTitle("更新提示");
				String message;
				if (updateInfo != null) {
					StringBuffer details = new StringBuffer();
					details.append("已经有新的版本!\n");
					details.append("版本：").append(updateInfo.getAppVerName())
							.append("\n");
					details.append("发布日期：").append(
							updateInfo.getUpdateTime());
					// Size is shown in whole kilobytes by integer division, for example 2,500,000
					// bytes gives 2441KB; a size of 0 or less leaves the line out.
					int fileSize = updateInfo.getFileSize();
					if (fileSize > 0) {
						details.append("\n文件大小：").append(fileSize / 1024).append("KB");
					}
					details.append("\n更新内容：").append(
							updateInfo.getDescription());
					message = details.toString();
					builder.setPositiveButton("更新", new UpdateDialogListener(mainActivity));
					builder.setNegativeButton("取消", new UpdateDialogListener(mainActivity));
				} else {
					message = "已经是最新版本!";
				}
				builder.setMessage(message);
				builder.show();
			}
			mainActivity.versionText.setVisibility(View.GONE);
			mainActivity.updateInfoText.setVisibility(View.VISIBLE);
			// The text is wrapped in underline tags and rendered through Html.fromHtml, so the
			// banner appears underlined.
			StringBuffer banner = new StringBuffer();
			banner.append("<u>");
			banner.append("\"").append(
					mainActivity.getString(R.string.app_name)).append("\"");
			banner.append("已有新版本:").append(updateInfo.getAppVerName());
			banner.append(",更新日期：").append(updateInfo.getUpdateTime());
			banner.append("</u>");
			mainActivity.updateInfoText.setText(Html.fromHtml(banner
					.toString()));
			// The listener keeps this updateInfo, so a later tap can rebuild the dialog even after
			// a silent check.
			mainActivity.updateInfoText.setOnClickListener(new UpdateInfoClickListener(this, updateInfo));
		} else {
			if (!mainActivity.silentUpdateCheck) {
				mainActivity.showToast("已经是最新版本!");
			}
			mainActivity.versionText.setVisibility(View.VISIBLE);
			mainActivity.updateInfoText.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onError(String errorMessage) {
		if (mainActivity.checkingDialog != null
				&& mainActivity.checkingDialog.isShowing()) {
			mainActivity.checkingDialog.dismiss();
		}
		if (!mainActivity.silentUpdateCheck) {
			mainActivity.showToast(errorMessage);
		}
	}

	@Override
	public final void onDownloadFailed() {
		mainActivity.downloadDialog.dismiss();
		mainActivity.versionText.setVisibility(View.VISIBLE);
		mainActivity.updateInfoText.setVisibility(View.GONE);
		mainActivity.showToast("下载更新失败,请检查网络连接!");
	}

}
