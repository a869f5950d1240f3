/*
 * Stores a date picked in a DatePickerDialog in the activity's query, then refreshes the
 * activity's fields.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class TrainInfoDateListener implements DatePickerDialog.OnDateSetListener {
	final TrainInfoActivity activity;
	
	TrainInfoDateListener(TrainInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// just refresh the date field
		activity.getQuery().setYear(year);
		// The zero-based picker month is shifted to 1 to 12, so December arrives as 11 and is
		// stored as 12.
		activity.getQuery().setMonth(month + 1);
		activity.getQuery().setDay(day);
		// The fields are refreshed after all three parts are set, so they show the whole new date.
		activity.refreshFields();
	}
}
