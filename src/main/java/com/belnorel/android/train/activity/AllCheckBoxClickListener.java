/*
 * Copies the All box's state onto the seven train-type boxes of TrainTypesSet. The state is read
 * after the tap has toggled it, so tapping an unchecked All checks all seven. The other boxes
 * never update All.
 */
package com.belnorel.android.train.activity;

import android.view.View;

/**
 * A tap on "All" checks or clears every train type box with it.
 */
final class AllCheckBoxClickListener implements View.OnClickListener {

	final TrainTypesSet activity;

	AllCheckBoxClickListener(TrainTypesSet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean checked = activity.allCheckBox.isChecked();
		activity.dcCheckBox.setChecked(checked);
		activity.zCheckBox.setChecked(checked);
		activity.tCheckBox.setChecked(checked);
		activity.kCheckBox.setChecked(checked);
		activity.pkCheckBox.setChecked(checked);
		activity.pkeCheckBox.setChecked(checked);
		activity.lkCheckBox.setChecked(checked);
	}
}
