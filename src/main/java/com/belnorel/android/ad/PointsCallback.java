/*
 * Receives the cached banner-hiding difference when the banner placeholder is clicked.
 */
package com.belnorel.android.ad;

public interface PointsCallback {
	void onPointsEarned(int points);
}
