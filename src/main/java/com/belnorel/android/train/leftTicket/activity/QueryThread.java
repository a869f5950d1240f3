package com.belnorel.android.train.leftTicket.activity;

import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.model.TrainList;

/**
 * Runs the screen's left-ticket query off the UI thread, then shows its result on the UI thread. A
 * failed query shows no rows.
 */
final class QueryThread extends Thread {

	final LeftTicketQueryResultShow activity;

	QueryThread(LeftTicketQueryResultShow activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TrainList result = null;
		try {
			result = activity.queryTrains(activity.queryCondition);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		final TrainList shown = result;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.resultData = shown;
				activity.showTrains(shown);
			}
		});
	}
}
