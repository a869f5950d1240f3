/*
 * Click handler on Main's update banner. It rebuilds the same update dialog that UpdateCallback
 * shows, from the UpdateInfo captured when the banner was set, and its update and cancel buttons
 * go to new UpdateDialogListener instances.
 */
package com.belnorel.android.train.activity;

import android.app.AlertDialog;
import android.view.View;

import com.belnorel.android.device.UpdateInfo;

final class UpdateInfoClickListener implements View.OnClickListener {
	final UpdateCallback callback;
	private final UpdateInfo info;

	UpdateInfoClickListener(UpdateCallback callback,
			UpdateInfo updateInfo) {
		this.callback = callback;
		this.info = updateInfo;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(callback.mainActivity);
		builder.setTitle("更新提示");
		String message;
		if (info != null) {
			StringBuffer details = new StringBuffer();
			details.append("已经有新的版本!\n");
			details.append("版本：")
					.append(info.getAppVerName()).append("\n");
			details.append("发布日期：").append(info.getUpdateTime());
			int fileSize = info.getFileSize();
			// Integer division gives whole kilobytes, for example 1,536,000 bytes shows as 1500KB;
			// sizes of 0 or less are left out.
			if (fileSize > 0) {
				details.append("\n文件大小：").append(fileSize / 1024).append("KB");
			}
			details.append("\n更新内容：").append(info.getDescription());
			message = details.toString();
			builder.setPositiveButton("更新", new UpdateDialogListener(callback.mainActivity));
			builder.setNegativeButton("取消", new UpdateDialogListener(callback.mainActivity));
		} else {
			message = "已经是最新版本!";
		}

		builder.setMessage(message);
		builder.show();
	}
}
