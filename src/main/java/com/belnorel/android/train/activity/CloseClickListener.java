package com.belnorel.android.train.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final JourneyHistoryList activity;
	
	CloseClickListener(JourneyHistoryList activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Empties the history adapter before closing the screen.
		activity.adapter.clear();
		activity.finish();
	}
}
