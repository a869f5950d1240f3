/*
 * Callback for clicks on the title bar's left area and right button.
 */
package com.belnorel.android.views.title;

public interface TitleActionListener {

	public abstract void onLeftClick();
	
	public abstract void onRightClick();
	
	
}
