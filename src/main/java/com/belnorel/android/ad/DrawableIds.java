package com.belnorel.android.ad;

/**
 * Drawable Ids for this application
 */
public final class DrawableIds {

	public static final int adInfoBackground = 2130837645;
}
