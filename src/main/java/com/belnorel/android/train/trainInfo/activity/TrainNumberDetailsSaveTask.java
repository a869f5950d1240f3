package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.store.TrainNumberStore;

final class TrainNumberDetailsSaveTask extends AsyncTask {
	final TrainNumberDetails activity;
	
	TrainNumberDetailsSaveTask(TrainNumberDetails activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		Long id = null;
		
		// save the journey
		Ticket item = ((Ticket[]) args)[0];
		// A null item skips the store and returns null, which onPostExecute reports as a failed
		// save.
		if (item != null) {
			TrainNumberStore store = new TrainNumberStore(activity);
			id = store.saveJourney(item);
		}
		
		return id;
	}
	
	@Override
	protected final void onPostExecute(Object id) {
		Long journeyId = (Long) id;
		super.onPostExecute(journeyId);
		// Only a positive id counts as saved; null or an id of zero or less leads to onFavoriteAddFailed.
		if (journeyId != null && journeyId > 0)
			activity.onFavoriteAdded();
		else
			activity.onFavoriteAddFailed();
	}
}
