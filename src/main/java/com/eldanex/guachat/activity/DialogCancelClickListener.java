package com.eldanex.guachat.activity;

import android.app.Dialog;
import android.view.View;

/** The learn dialog's cancel (or continue-recording) button: cancels the dialog. */
final class DialogCancelClickListener implements View.OnClickListener {
	private final BaseRecordActivity owner;
	private final Dialog dialog;

	DialogCancelClickListener(BaseRecordActivity owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
