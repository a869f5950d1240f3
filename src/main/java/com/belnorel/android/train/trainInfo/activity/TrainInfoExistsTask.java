/*
 * Deletes a saved journey through JourneyService on a background thread, then tells the activity
 * on the UI thread whether anything was removed.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.store.JourneyService;

final class TrainInfoExistsTask extends AsyncTask {
	final TrainInfoShowActivity activity;
	
	TrainInfoExistsTask(TrainInfoShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		boolean result = false;
		
		// The arguments must be passed as an OrderDetail array, and only the first element is
		// used; its journey id selects the row to delete.
		OrderDetail item = ((OrderDetail[]) args)[0];
		JourneyService service = new JourneyService(activity);
		int intResult = service.deleteJourney(item.getJourneyId());
		// Any positive count means at least one journey was deleted, while zero leaves the result
		// false.
		if (intResult > 0)
			result = true;
		
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread; the Boolean from doInBackground chooses between onFavoriteRemoved
		// and onFavoriteRemoveFailed.
		Boolean removed = (Boolean) result;
		super.onPostExecute(removed);
		if (removed) {
			this.activity.onFavoriteRemoved();
		} else {
			this.activity.onFavoriteRemoveFailed();
		}
	}
}
