/*
 * Looks up a stored journey for a query in the background, then on the UI thread either shows that
 * offline result or starts a fresh query.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.store.JourneyService;

final class TrainInfoLoadTask extends AsyncTask {
	final TrainInfoShowActivity activity;
	Journey query = null;
	
	TrainInfoLoadTask(TrainInfoShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		Object result = null;
		// The query is kept on the task, and a null first argument skips the lookup and yields
		// null.
		this.query = ((Journey[]) args)[0];
		if (this.query != null) {
			JourneyService service = new JourneyService(activity);
			result = service.queryJourney(this.query);
		}
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		OrderDetail journeyResult = (OrderDetail) result;
		super.onPostExecute(journeyResult);
		// The result is stored even when it is null, so it replaces any earlier offline result
		// before the branch below reads it.
		this.activity.offlineResult = journeyResult;
		if (this.activity.offlineResult != null) {
			activity.showOfflineData();
		} else {
			activity.restartQuery();
		}
	}
}
