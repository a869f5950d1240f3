/*
 * Writes a date chosen in a DatePickerDialog into the activity's query data, then calls fillInputs
 * so the input fields show the new date.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class PassTrainInfoDateListener implements DatePickerDialog.OnDateSetListener {
	final PassTrainInfoActivity activity;
	
	PassTrainInfoDateListener(PassTrainInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// just refresh the date field
		activity.getQueryData().setYear(year);
		// The picker month is zero-based, so January arrives as 0 and is stored as 1.
		activity.getQueryData().setMonth(month + 1);
		activity.getQueryData().setDay(day);
		
		// refresh the views
		activity.fillInputs();
	}
}
