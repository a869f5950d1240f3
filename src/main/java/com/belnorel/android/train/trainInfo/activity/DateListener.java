package com.belnorel.android.train.trainInfo.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Puts the picked date into the station query's condition (the month 0-based, as the picker gives
 * it) and refreshes its rows.
 */
final class DateListener implements DatePickerDialog.OnDateSetListener {

	final TrainInfoByStationQuery query;

	DateListener(TrainInfoByStationQuery query) {
		this.query = query;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		query.getQueryCondition().setYear(year);
		query.getQueryCondition().setMonth(monthOfYear);
		query.getQueryCondition().setDay(dayOfMonth);
		query.refreshConditions();
	}
}
