/*
 * Searches stations by initial off the UI thread for StationSelectActivity. doInBackground queries
 * the activity's station store, and onPostExecute, back on the UI thread, binds the returned list
 * to the activity's list view and hides the loading view.
 */
package com.belnorel.android.train.trainInfo.activity.common;

import android.os.AsyncTask;

import com.belnorel.android.train.adapter.StationSelectAdapter;

import java.util.List;

final class StationLoadTask extends AsyncTask
{
	final StationSelectActivity activity;
	StationLoadTask(StationSelectActivity stationSelectActivity)
	{
		super();
		
		this.activity = stationSelectActivity;
	}
	
	protected final Object doInBackground(Object... params)
	{
		String initials = ((String[])params)[0];
		
		return activity.stationService.searchStationsByInitials(initials);
	}
	
	protected final void onPostExecute(Object data)
	{
		List stations = (List)data;
		
		super.onPostExecute(stations);
		
		// A null result keeps the previous list and adapter, but the loading view is still hidden.
		if (stations != null)
		{
			activity.stations = stations;
			
			StationSelectAdapter adapter = new StationSelectAdapter(activity, activity.stations);
			activity.stationList.setAdapter(adapter);
		}
		
		activity.hideLoading();
	}
}
