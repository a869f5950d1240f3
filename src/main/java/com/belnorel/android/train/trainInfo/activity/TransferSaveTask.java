package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.store.JourneyTransferStore;

final class TransferSaveTask extends AsyncTask {
	final TransferShowActivity activity;
	
	TransferSaveTask(TransferShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		Long id = null;
		
		// save the journey
		SeatOption item = ((SeatOption[]) args)[0];
		// A null item skips the store and returns null, which onPostExecute reports as a failed
		// save.
		if (item != null) {
			JourneyTransferStore store = new JourneyTransferStore(activity);
			id = store.saveJourneyTransfer(item);
		}
		
		return id;
	}
	
	@Override
	protected final void onPostExecute(Object id) {
		Long journeyId = (Long) id;
		super.onPostExecute(journeyId);
		// Only a positive id counts as saved; null or an id of zero or less leads to onFavoriteAddFailed.
		if (journeyId != null && journeyId > 0)
			this.activity.onFavoriteAdded();
		else
			this.activity.onFavoriteAddFailed();
	}
}
