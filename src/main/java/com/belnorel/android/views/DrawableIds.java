package com.belnorel.android.views;

/**
 * Drawable resource ids used by the views.
 */
public final class DrawableIds
{
	/**
	 * Literal ids must match the app's generated R values; renumbered resources make them stale.
	 */
	public static final int drawableA = 2130837598;
	public static final int drawableB = 2130837599;
	public static final int drawableC = 2130837571;
}
