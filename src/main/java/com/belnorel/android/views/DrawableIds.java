package com.belnorel.android.views;

/**
 * Drawable resource ids used by the views.
 */
public final class DrawableIds
{
	/**
	 * Literal ids, pinned to these values by res/values/public.xml.
	 */
	public static final int titleIcon = 2130837598;
	public static final int titleLogo = 2130837599;
	public static final int titleRightButton = 2130837571;
}
