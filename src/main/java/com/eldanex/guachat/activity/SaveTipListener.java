package com.eldanex.guachat.activity;

import android.view.View;

/** OK of the question whether to save the MV before leaving: saves it. */
final class SaveTipListener implements View.OnClickListener {
	private final MvRecordEndActivity owner;

	SaveTipListener(MvRecordEndActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startSave();
	}
}
