/*
 * Looks up a stored Ticket by the query's train code in the background, then either hands it to
 * the details activity or has the activity reload from the remote source.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.store.TrainNumberStore;

final class TrainNumberDetailsLoadTask extends AsyncTask {
	final TrainNumberDetails activity;
	Journey query = null;
	
	TrainNumberDetailsLoadTask(TrainNumberDetails activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		Object result = null;
		this.query = ((Journey[]) args)[0];
		if (this.query != null) {
			// A null query skips the store entirely and returns null.
			String trainCode = query.getTrainCode();
			
			TrainNumberStore store = new TrainNumberStore(activity);
			result = store.findJourney(trainCode);
		}
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Ticket journeyResult = (Ticket) result;
		super.onPostExecute(journeyResult);
		if (journeyResult != null) {
			// trainDetail is set before onLoadFromFavoriteSuccess, so that callback can read it;
			// on a miss trainDetail is left as it was.
			this.activity.trainDetail = journeyResult;
			
			this.activity.onLoadFromFavoriteSuccess();
		} else {
			this.activity.reloadFromRemote();
		}
	}
}
