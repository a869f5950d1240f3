package com.belnorel.android.ad;

import com.belnorel.android.train.R;

/**
 * String ids of the points toast
 */
public final class ViewIds {

	public static final int adViewId = R.string.hideBannerHintDiffText;
	public static final int adLabelId = R.string.pointInfoText;
	public static final int adImageId = R.string.alreadyHideBannerText;
}
