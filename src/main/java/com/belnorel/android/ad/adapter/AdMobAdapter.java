/*
 * Shows a banner through the AdMob library inside the shared ad container. It reports successful
 * loads through AdMobListener.
 */
package com.belnorel.android.ad.adapter;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.belnorel.android.ad.AdAdapter;
import com.belnorel.android.ad.AdContainer;

/**
 * 通过AdMob显示广告.
 */
public class AdMobAdapter extends AdAdapter {

	AdView adView = null;

	public AdMobAdapter(AdContainer adContainer) {
		super(adContainer);
		setAdUnitId("admob_banner");
	}

	@Override
	public final void loadAd() {
		// The container's context must be an Activity, or this cast throws. Each call builds and
		// adds a new view.
		adView = new AdView((Activity) this.container.getContext(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		addViewToContainer(adView);

		AdRequest request = new AdRequest();
		adView.setAdListener(new AdMobListener(this));
		adView.loadAd(request);
	}

	@Override
	public final void hideAd() {
		// Calling this before loadAd does nothing.
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}
}
