/*
 * Indexes a fixed table of three label resources by the tapped row and writes that label to the
 * owner's sex text.
 */
package com.eldanex.guachat.activity;

import android.content.DialogInterface;

import com.eldanex.guachat.R;

/** The sex dialog's rows: not selected, male, female. */
final class SexSelectListener implements DialogInterface.OnClickListener {
	private final SeniorSearchActivity owner;

	SexSelectListener(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The order here must match the dialog's rows; any which outside 0 to 2 throws.
		int[] labels = { R.string.not_selected, R.string.male, R.string.female };
		owner.sexText.setText(labels[which]);
	}
}
