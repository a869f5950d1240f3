/*
 * Positive button of Main's exit confirmation: finishes Main, then kills the app's own process,
 * which ends everything else running in it.
 */
package com.belnorel.android.train.activity;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final Main mainActivity;
	
	ExitConfirmListener(Main mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		mainActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
