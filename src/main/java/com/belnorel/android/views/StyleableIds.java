package com.belnorel.android.views;

/**
 * Attribute ids of the custom view styleable.
 */
public final class StyleableIds
{
	/**
	 * Literal attribute ids that must match the app's generated R values; array order fixes each
	 * attribute's index.
	 */
	public static final int[] attrIds = {
		2130771968,
		2130771969,
		2130771970,
		2130771971,
		2130771972,
		2130771973,
		2130771974,
	};
}
