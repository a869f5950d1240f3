package com.belnorel.android.ad;

/**
 * Drawable Ids for this application
 */
public final class DrawableIds {

	public static final int drawableIcon = 2130837645;
}
