/*
 * Negative button of Main's exit confirmation dialog: it only cancels the dialog, and Main keeps
 * running.
 */
package com.belnorel.android.train.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final Main mainActivity;
	
	CancelClickListener(Main mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}
