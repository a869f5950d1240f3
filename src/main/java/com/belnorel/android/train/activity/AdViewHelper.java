package com.belnorel.android.train.activity;

import android.app.Activity;

import com.belnorel.android.ad.AdBannerComponent;
import com.belnorel.android.ad.AdContainer;
import com.belnorel.android.train.R;
import com.belnorel.android.views.frame.ActivityFrame;

/**
 * Activity frame that adds an ad banner only when enabled. refreshAds does nothing when disabled
 * or before apply has run.
 */
public final class AdViewHelper extends ActivityFrame {
	private AdBannerComponent adController;
	private boolean adEnabled;

	public AdViewHelper(Activity activity, boolean adEnabled) {
		super(activity);
		this.adEnabled = adEnabled;
	}

	@Override
	public final void apply() {
		super.apply();
		if (adEnabled) {
			AdPointsListener pointsListener = new AdPointsListener(this);
			// Requires adOperationView and adContainer in the activity layout, and adContainer
			// must be an AdContainer.
			adController = new AdBannerComponent(getActivity(),
					getActivity().findViewById(R.id.adOperationView),
					(AdContainer) getActivity().findViewById(R.id.adContainer),
					pointsListener);
		}
	}

	public final void refreshAds() {
		if (adEnabled && adController != null) {
			adController.loadAd();
		}
	}
}
