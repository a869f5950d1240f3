/*
 * Called by an adapter through notifyListener when its ad is ready.
 */
package com.belnorel.android.ad;

public interface AdReadyListener {
	void onReady();
}
