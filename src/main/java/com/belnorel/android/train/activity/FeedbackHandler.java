/*
 * Applies FeedbackSubmitTask's result on the handler's thread. A 'what' of 100 means success and
 * shows a thank-you toast, 200 shows the error text the task stored in activity.message, and other
 * values are ignored.
 */
package com.belnorel.android.train.activity;

import android.os.Handler;
import android.os.Message;

final class FeedbackHandler extends Handler {
	final FeedbackSubmit activity;

	FeedbackHandler(FeedbackSubmit activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 100:
			activity.dismissProgress();
			activity.message = "提交成功,谢谢您的参与!";
			activity.showToast(activity.message);
			break;
		case 200:
			activity.showToast(activity.message);
			activity.dismissProgress();
			break;
		}
	}

}
