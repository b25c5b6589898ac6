package com.eldanex.guachat.activity;

import android.view.View;

/** The operation row's first button: the learn dialog, to hear the original before recording. */
final class RecordClickListener implements View.OnClickListener {
	private final MVRecordActivity owner;

	RecordClickListener(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showLearnDialog();
	}
}
