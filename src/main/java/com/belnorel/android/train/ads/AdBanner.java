package com.belnorel.android.train.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belnorel.android.ad.AdBannerComponent;
import com.belnorel.android.ad.AdContainer;
import com.belnorel.android.ad.PointsCallback;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.AppPointsInfo;

/**
 * The ad banner of a screen's adViewContainer (its adOperationView and adContainer), run by an
 * AdBannerComponent. Earned points open the points screen, as on the other screens.
 */
public final class AdBanner implements PointsCallback {

	private final Activity activity;

	private final AdContainer adContainer;

	private final AdBannerComponent component;

	AdBanner(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.adContainer = (AdContainer) container.findViewById(R.id.adContainer);
		this.component = new AdBannerComponent(activity, container.findViewById(R.id.adOperationView),
				adContainer, this);
	}

	public final void load() {
		component.loadAd();
	}

	public final void show() {
		component.loadAd();
	}

	/** Removes the shown banner. */
	public final void destroy() {
		if (adContainer != null) {
			adContainer.removeAllViews();
		}
	}

	@Override
	public final void onPointsEarned(int points) {
		if (points > 0) {
			activity.startActivity(new Intent(activity, AppPointsInfo.class));
		}
	}
}
