package com.belnorel.android.train.trainInfo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the code query screen's thread. What 1 lists the found codes; any other code shows the
 * query's message and brings back the result view.
 */
final class QueryHelper extends Handler {

	final TrainInfoByCodeQuery query;

	QueryHelper(TrainInfoByCodeQuery query) {
		this.query = query;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			TrainInfoByCodeQuery.showQueryResult(query);
		} else {
			query.showToast(query.message);
			query.showResultView();
		}
	}
}
