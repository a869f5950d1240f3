package com.belnorel.android.ad;

/**
 * Layout Ids for this application
 */
public final class LayoutIds {

	public static final int adInfoLabelStyle = 2131099653;
}
