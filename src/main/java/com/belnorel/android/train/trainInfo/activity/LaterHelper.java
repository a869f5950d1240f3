package com.belnorel.android.train.trainInfo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the late-running screen's thread and shows the query's result text.
 */
final class LaterHelper extends Handler {

	final TrainLaterQuery query;

	LaterHelper(TrainLaterQuery query) {
		this.query = query;
	}

	@Override
	public final void handleMessage(Message msg) {
		TrainLaterQuery.showQueryResult(query);
	}
}
