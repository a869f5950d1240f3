/*
 * Re-exports three string resource ids from the application's generated R class as constants, so
 * this package can refer to them.
 */
package com.belnorel.android.ad;

import com.belnorel.android.train.R;

/**
 * String ids of the points toast
 */
public final class ViewIds {

	public static final int hideBannerHintDiffText = R.string.hideBannerHintDiffText;
	public static final int pointInfoText = R.string.pointInfoText;
	public static final int alreadyHideBannerText = R.string.alreadyHideBannerText;
}
