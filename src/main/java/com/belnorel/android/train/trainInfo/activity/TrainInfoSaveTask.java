package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.store.JourneyService;

final class TrainInfoSaveTask extends AsyncTask {
	final TrainInfoShowActivity activity;
	
	TrainInfoSaveTask(TrainInfoShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		Long id = null;
		
		// save the journey
		OrderDetail item = ((OrderDetail[]) args)[0];
		// A null item skips the store and returns null, which onPostExecute reports as a failed
		// save.
		if (item != null) {
			JourneyService service = new JourneyService(activity);
			id = service.saveJourney(item);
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
			TrainInfoShowActivity.onFavoriteAddFailed();
	}
}
