/*
 * Forwards AdMob ad events to its adapter. Only a received ad causes any notification.
 */
package com.belnorel.android.ad.adapter;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

final class AdMobListener implements AdListener {

	final AdMobAdapter owner;

	AdMobListener(AdMobAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismissScreen(Ad ad) {
	}

	/**
	 * Failures and screen changes are ignored, so the adapter's listener hears nothing when a load
	 * fails.
	 */
	@Override
	public final void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
	}

	@Override
	public final void onLeaveApplication(Ad ad) {
	}

	@Override
	public final void onPresentScreen(Ad ad) {
	}

	@Override
	public final void onReceiveAd(Ad ad) {
		owner.notifyListener();
	}

}
