/*
 * Ties an Activity's banner placeholder view to an AdContainer. The placeholder starts hidden, a
 * click on it reports the cached banner-hiding difference to the PointsCallback, and each
 * successful point update shows a toast with the current points. loadAd simply delegates to the
 * container.
 */
package com.belnorel.android.ad;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.belnorel.android.views.ToastHelper;
import com.belnorel.android.log.DebugLog;

public final class AdBannerComponent {

	Activity activity;
	protected View adView;
	PointsCallback pointsCallback;
	private AdContainer container;

	public AdBannerComponent(Activity activity, View adView, AdContainer container, PointsCallback pointsCallback) {
		this.activity = activity;
		this.adView = adView;
		this.pointsCallback = pointsCallback;
		this.container = container;

		if (adView != null) {
			if (container != null) {
				container.setPlaceholder(adView);
				container.setClickListener(new BannerClickListener(this));
			}
			adView.setVisibility(View.GONE);
		}

		if (this.container != null) {
			container.setLoadCallback(new BannerLoadListener(this));
		}
	}

	/**
	 * Without a container only a warning is logged and nothing loads.
	 */
	public final void loadAd() {
		if (container != null) {
			container.loadAd();
		} else {
			DebugLog.warn("AdBannerViewComponent", "AdView is null!");
		}
	}

	/**
	 * Both values come from the cached preferences. With 30 points and a difference of 20, the
	 * point text is formatted with 30 and the hint text is appended with 20. A difference of 0 or
	 * less appends the already-hidden text instead.
	 */
	protected final void showPointsToast() {
		final int points = AdManager.getInstance(activity).getHideBannerDifference();
		final int adPoints = AdManager.getInstance(activity).getPoints();

		String text = String.format(activity.getString(ViewIds.pointInfoText), Integer.valueOf(adPoints));

		if (points > 0) {
			text += String.format(activity.getString(ViewIds.hideBannerHintDiffText), Integer.valueOf(points));
		} else {
			text += activity.getString(ViewIds.alreadyHideBannerText);
		}
		ToastHelper.makeToast(activity, text, Toast.LENGTH_LONG).show();
	}
}
