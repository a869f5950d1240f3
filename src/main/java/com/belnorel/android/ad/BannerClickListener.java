/*
 * On a placeholder click, reads the cached banner-hiding difference and hands it to the
 * component's PointsCallback, if one was given.
 */
package com.belnorel.android.ad;

final class BannerClickListener implements AdClickListener {

	final AdBannerComponent component;

	BannerClickListener(AdBannerComponent component) {
		this.component = component;
	}

	@Override
	public final void onAdClick() {
		final int points = AdManager.getInstance(component.activity).getHideBannerDifference();
		if (component.pointsCallback != null) {
			component.pointsCallback.onPointsEarned(points);
		}
	}
}
