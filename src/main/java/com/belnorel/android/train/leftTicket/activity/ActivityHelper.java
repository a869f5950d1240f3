package com.belnorel.android.train.leftTicket.activity;

import android.app.Activity;

/**
 * Holds the screen it helps.
 */
final class ActivityHelper {

	final Activity activity;

	ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
