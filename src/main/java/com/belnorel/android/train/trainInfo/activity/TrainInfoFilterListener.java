package com.belnorel.android.train.trainInfo.activity;

import android.widget.Filter;

/**
 * Filters run in sequence, and hideLoading runs once, only after the last filter has
 * completed.
 */
final class TrainInfoFilterListener implements Filter.FilterListener {
	final TrainInfoShowActivity activity;
	
	TrainInfoFilterListener(TrainInfoShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFilterComplete(int count) {
		// after first adapter filter complete, 
		// then apply the filter to second adapter
		if (activity.secondAdapter != null) {
			activity.secondAdapter.getFilter().filter(
					activity.trainTypesFilter, 
					new TrainInfoRefreshListener(this));
		} else {
			activity.hideLoading();
		}
	}
}
