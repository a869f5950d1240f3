package com.belnorel.android.ad;

/**
 * View Ids for this application
 */
public final class ViewIds {

	public static final int adViewId = R.id.adView;
	public static final int adLabelId = R.id.adLabel;
	public static final int adImageId = R.id.adImage;
}
