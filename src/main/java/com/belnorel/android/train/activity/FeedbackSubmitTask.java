/*
 * Runnable that uploads one FeedbackInfo and reports back through FeedbackSubmit's handler.
 * RemoteException and any other exception each map to their own network-related message. On
 * failure that text is written to activity.message before a what-200 message is sent, so the
 * handler can read it; success sends what 100.
 */
package com.belnorel.android.train.activity;

import android.os.Message;

import com.belnorel.android.device.FeedbackInfo;
import com.belnorel.android.upload.RecordUploader;
import com.belnorel.android.net.error.RemoteException;

final class FeedbackSubmitTask implements Runnable {
	private final FeedbackInfo feedback;
	private final RecordUploader submitter;
	final FeedbackSubmit activity;
	
	FeedbackSubmitTask(FeedbackSubmit activity,
			RecordUploader submitter, FeedbackInfo feedback) {
		this.activity = activity;
		this.submitter = submitter;
		this.feedback = feedback;
	}

	@Override
	public final void run() {
		String errorMessage = null;
		try {
			submitter.upload(feedback);
		} catch (RemoteException e) {
			errorMessage = "提交出现异常，请检查网络连接或稍候重试!";
		} catch (Exception e) {
			errorMessage = "未知错误,请检查网络连接或稍候重试!";
		}

		Message message = new Message();
		if (errorMessage != null) {
			activity.message = errorMessage;
			message.what = 200;
		} else {
			message.what = 100;
		}
		activity.handler.sendMessage(message);
	}

}
