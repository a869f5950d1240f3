package com.belnorel.android.train.trainInfo.activity;

import android.os.Message;

/**
 * Looks up the train codes containing the typed text off the UI thread. It posts 1 when some were
 * found, 2 with the screen's message otherwise.
 */
final class QueryThread extends Thread {

	final TrainInfoByCodeQuery query;

	private final String trainCode;

	QueryThread(TrainInfoByCodeQuery query, String trainCode) {
		this.query = query;
		this.trainCode = trainCode;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		query.trainList = query.settings.queryTrainCodes(trainCode);
		if (query.trainList.size() > 0) {
			msg.what = 1;
		} else {
			query.message = "没有找到车次" + trainCode + "!";
			msg.what = 2;
		}
		query.queryHelper.sendMessage(msg);
	}
}
