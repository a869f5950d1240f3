package com.belnorel.android.train.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final JourneyHistoryList activity;
	
	CloseClickListener(JourneyHistoryList activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Deletes the listed history types before closing the screen.
		activity.adapter.clearHistory();
		activity.finish();
	}
}
