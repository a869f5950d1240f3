package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

/**
 * Runs activity.clearFavorites() on a worker thread, then clears the activity's items on the UI thread.
 */
final class FavoriteCountTask extends AsyncTask {
	final BaseFavoriteListActivity activity;
	
	FavoriteCountTask(BaseFavoriteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return activity.clearFavorites();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Integer count = (Integer) result;
		super.onPostExecute(count);
		activity.clearItems();
	}
}
