package com.belnorel.android.train.trainInfo.activity;

import android.os.Message;

/**
 * Loads the trains of the screen's condition off the UI thread. It posts 1 with the result, 2 with
 * the error text when the load fails.
 */
final class LoadThread extends Thread {

	final TrainInfoByStationQueryResultShow show;

	LoadThread(TrainInfoByStationQueryResultShow show) {
		this.show = show;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		try {
			show.resultData = show.settings.queryTrainInfos(show.queryCondition);
			msg.what = 1;
		} catch (Exception e) {
			show.errorText = "获取列车信息失败!";
			msg.what = 2;
		}
		show.resultHelper.sendMessage(msg);
	}
}
