package com.eldanex.guachat.activity;

import android.view.View;

/** The operation row's third button: the other camera. */
final class CameraSwitchClickListener implements View.OnClickListener {
	private final MVRecordActivity owner;

	CameraSwitchClickListener(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.switchCamera();
	}
}
