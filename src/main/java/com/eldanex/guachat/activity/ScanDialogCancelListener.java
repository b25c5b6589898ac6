package com.eldanex.guachat.activity;

import android.app.Dialog;
import android.view.View;

/** The scan dialog's cancel button closes it and takes nothing. */
final class ScanDialogCancelListener implements View.OnClickListener {
	private final LocalMusicFragment owner;
	private final Dialog dialog;

	ScanDialogCancelListener(LocalMusicFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
