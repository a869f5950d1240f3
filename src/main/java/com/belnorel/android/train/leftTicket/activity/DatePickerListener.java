package com.belnorel.android.train.leftTicket.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Puts the picked date into the form's condition (the month 0-based, as the picker gives it) and
 * refreshes the form.
 */
final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

	final LeftTicketQueryInput activity;

	DatePickerListener(LeftTicketQueryInput activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.getQueryCondition().setYear(year);
		activity.getQueryCondition().setMonth(monthOfYear);
		activity.getQueryCondition().setDay(dayOfMonth);
		activity.refresh();
	}
}
