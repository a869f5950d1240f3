package com.belnorel.android.train.trainInfo.activity;

import android.os.Message;

/**
 * Queries the late or early running of the screen's train at its station off the UI thread, then
 * hands the text (or the failure text) to the screen's helper.
 */
final class LaterQueryThread extends Thread {

	final TrainLaterQuery query;

	LaterQueryThread(TrainLaterQuery query) {
		this.query = query;
	}

	@Override
	public final void run() {
		try {
			query.resultText = query.settings.queryTrainLater(query.station, query.trainCode, query.arrival);
		} catch (Exception e) {
			query.resultText = "查询正晚点信息失败!";
		}
		query.queryHelper.sendMessage(new Message());
	}
}
