/*
 * Removes a stored train entry through TrainNumberStore in the background, then tells the activity
 * on the UI thread whether the removal worked.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.store.TrainNumberStore;

final class TrainLateStationExistsTask extends AsyncTask {
	final TrainLateStaionSelect activity;
	
	TrainLateStationExistsTask(TrainLateStaionSelect activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		boolean result = false;
		
		TrainNumberStore store = new TrainNumberStore(activity);
		// The arguments must be a Ticket array; a null first element skips the delete, which
		// leaves the count at zero and the result false.
		Ticket item = ((Ticket[]) args)[0];
		int intResult = 0;
		if (item != null)
			intResult = store.deleteJourney(item.getJourneyId());
		// A positive count means at least one row was deleted.
		if (intResult > 0)
			result = true;
		
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread; the Boolean chooses between onFavoriteRemoved and
		// onFavoriteRemoveFailed.
		Boolean removed = (Boolean) result;
		super.onPostExecute(removed);
		if (removed) {
			this.activity.onFavoriteRemoved();
		} else {
			this.activity.onFavoriteRemoveFailed();
		}
	}
}
