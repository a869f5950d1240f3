package com.belnorel.android.train.trainInfo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the result screen's thread. What 1 lists the loaded trains; any other code shows the
 * error text over the result view.
 */
final class ResultHelper extends Handler {

	final TrainInfoByStationQueryResultShow show;

	ResultHelper(TrainInfoByStationQueryResultShow show) {
		this.show = show;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			TrainInfoByStationQueryResultShow.showTrainInfo(show);
		} else {
			show.showToast(show.errorText);
			show.showResultView();
		}
	}
}
