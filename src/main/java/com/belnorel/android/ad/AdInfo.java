/*
 * Mutable holder for one response of point data. It holds the current point amount, whether a hint
 * is shown, and how many more points are needed to hide the banner, the push ads and the hint.
 * AdManager writes each field into preferences in applyAdInfo. Fields that are never set stay 0 or
 * false.
 */
package com.belnorel.android.ad;

/**
 * @description 广告积分信息
 */
public final class AdInfo {

	private int amount;
	private boolean showHint;
	private int hideBannerDifference;
	private int hidePushDifference;
	private int hideHintDifference;

	public final int getAmount() {
		return amount;
	}

	public final void setAmount(int amount) {
		this.amount = amount;
	}

	public final void setShowHint(boolean showHint) {
		this.showHint = showHint;
	}

	public final int getHideBannerDifference() {
		return hideBannerDifference;
	}

	public final void setHideBannerDifference(int hideBannerDifference) {
		this.hideBannerDifference = hideBannerDifference;
	}

	public final int getHidePushDifference() {
		return hidePushDifference;
	}

	public final void setHidePushDifference(int hidePushDifference) {
		this.hidePushDifference = hidePushDifference;
	}

	public final int getHideHintDifference() {
		return hideHintDifference;
	}

	public final void setHideHintDifference(int hideHintDifference) {
		this.hideHintDifference = hideHintDifference;
	}

	public final boolean isShowHint() {
		return showHint;
	}

	@Override
	public final String toString() {
		// Leaves out showHint and the hint difference.
		return String.format("AdInfo [amount=%s, hideAdDifference=%s, hidePushAdDifference=%s]",
				amount, hideBannerDifference, hidePushDifference);
	}
}
