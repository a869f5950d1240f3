/*
 * Finds a stored transfer that matches a journey query in the background, then on the UI thread
 * either loads it as a favorite or reloads from the remote source.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.store.JourneyTransferStore;

final class TransferLoadTask extends AsyncTask {
	final TransferShowActivity activity;
	Journey query = null;
	
	TransferLoadTask(TransferShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		Object result = null;
		// The whole Journey query is handed to the store, not just a train code, and a null query
		// skips the store and yields null.
		this.query = ((Journey[]) args)[0];
		if (this.query != null) {
			JourneyTransferStore store = new JourneyTransferStore(activity);
			result = store.findJourneyTransferByQuery(this.query);
		}
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		SeatOption journeyResult = (SeatOption) result;
		super.onPostExecute(journeyResult);
		// The result is stored even when null; null leads to reloadFromRemote instead of
		// onLoadFromFavoriteSuccess.
		this.activity.offlineResult = journeyResult;
		if (this.activity.offlineResult != null) {
			activity.onLoadFromFavoriteSuccess();
		} else {
			activity.reloadFromRemote();
		}
	}
}
