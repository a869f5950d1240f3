/*
 * Called by AdContainer when its placeholder view is clicked.
 */
package com.belnorel.android.ad;

public interface AdClickListener {
	void onAdClick();
}
