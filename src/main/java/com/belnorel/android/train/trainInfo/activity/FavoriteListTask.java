/*
 * Loads the favorite list in the background through activity.loadItems(), then passes the
 * resulting List to activity.setItems() on the UI thread.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import java.util.List;

final class FavoriteListTask extends AsyncTask {
	final BaseFavoriteListActivity activity;
	
	FavoriteListTask(BaseFavoriteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return activity.loadItems();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// The result must be a List or null, and setItems receives it unchanged.
		List list = (List) result;
		super.onPostExecute(list);
		activity.setItems(list);
	}
}
