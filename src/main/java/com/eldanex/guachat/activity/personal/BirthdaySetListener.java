/*
 * Stores the date chosen in ModifyInfoActivity's dialog and shows it in birthdayText.
 */
package com.eldanex.guachat.activity.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/** The birthday picked in ModifyInfoActivity's date dialog, shown as year-month-day. */
final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
	private final ModifyInfoActivity owner;

	BirthdaySetListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		owner.birthYear = year;
		// The month is kept zero-based as the picker gives it and only the text adds one: March
		// stays 2, shown as 03.
		owner.birthMonth = monthOfYear;
		owner.birthDay = dayOfMonth;
		owner.birthdayText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
