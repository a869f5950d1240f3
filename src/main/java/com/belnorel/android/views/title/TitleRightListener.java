/*
 * Forwards a click on the title's right button to its current action listener, and ignores the
 * click when none is set.
 */
package com.belnorel.android.views.title;

import android.view.View;

final class TitleRightListener implements View.OnClickListener {
	
	final ExTitle title;
	
	TitleRightListener(ExTitle title){
		this.title = title;
	}

	@Override
	public final void onClick(android.view.View v) {
		if(title.actionListener!=null) {
			title.actionListener.onRightClick();
		}
	}

}
