/*
 * Ends the two-step filter chain that TrainInfoFilterListener starts: when the second adapter's
 * filter finishes, it hides the loading indicator through that listener's activity.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.widget.Filter;

final class TrainInfoRefreshListener implements Filter.FilterListener {
	final TrainInfoFilterListener filterListener;
	
	TrainInfoRefreshListener(TrainInfoFilterListener filterListener) {
		this.filterListener = filterListener;
	}
	
	@Override
	public final void onFilterComplete(int count) {
		filterListener.activity.hideLoading();
	}
}
