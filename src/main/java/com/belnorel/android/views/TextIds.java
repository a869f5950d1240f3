/*
 * Holds the R.id values of the frame, title and toast views as constants in the views package.
 * Each field copies the matching generated id, so code here can refer to these views through one
 * class without importing the app's R directly.
 */
package com.belnorel.android.views;

import com.belnorel.android.train.R;

/**
 * View ids of the frame, title and toast layouts.
 */
public final class TextIds
{
	public static final int title = R.id.title;
	public static final int titleDivider = R.id.titleDivider;
	public static final int content = R.id.content;
	public static final int footer = R.id.footer;
	public static final int titleLeft = R.id.titleLeft;
	public static final int titleIcon = R.id.titleIcon;
	public static final int titleLogo = R.id.titleLogo;
	public static final int titleRight = R.id.titleRight;
	public static final int titleExtra = R.id.titleExtra;
	public static final int titleTrash = R.id.titleTrash;
	public static final int titleText = R.id.titleText;
	public static final int toastMessage = R.id.toastMessage;
}
