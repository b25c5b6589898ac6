package com.eldanex.guachat.activity;

import android.content.DialogInterface;

/** The age dialog's rows: row 0 is "not selected", row i the age range i - 1. */
final class AgeSelectListener implements DialogInterface.OnClickListener {
	private final SeniorSearchActivity owner;
	private final CharSequence[] items;

	AgeSelectListener(SeniorSearchActivity owner, CharSequence[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.ageIndex = which - 1;
		owner.ageText.setText(items[which]);
	}
}
