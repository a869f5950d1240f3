package com.belnorel.android.views;

/**
 * Layout resource ids used by the views.
 */
public final class LayoutIds
{
	public static final int title = 2130903046;
	public static final int activityBase = 2130903042;
	
	/**
	 * Must name a layout containing a TextIds.toastMessage view, which ToastHelper fills.
	 */
	public static final int toastLayoutId = 2130903078;
}
