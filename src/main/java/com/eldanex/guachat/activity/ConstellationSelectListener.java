package com.eldanex.guachat.activity;

import android.content.DialogInterface;

/** The constellation dialog's rows: row 0 is "not selected" (none), the others a constellation. */
final class ConstellationSelectListener implements DialogInterface.OnClickListener {
	private final SeniorSearchActivity owner;
	private final int[] labels;

	ConstellationSelectListener(SeniorSearchActivity owner, int[] labels) {
		this.owner = owner;
		this.labels = labels;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedLabel = which == 0 ? null : owner.getString(labels[which]);
		owner.constellationText.setText(labels[which]);
	}
}
