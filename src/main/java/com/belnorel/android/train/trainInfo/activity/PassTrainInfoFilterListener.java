/*
 * Called when an adapter filter completes; it hides the activity's loading indicator and ignores
 * the result count.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.widget.Filter;

final class PassTrainInfoFilterListener implements Filter.FilterListener {
	final PassTrainInfoShowActivity activity;
	
	PassTrainInfoFilterListener(PassTrainInfoShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFilterComplete(int count) {
		activity.hideLoading();
	}
}
