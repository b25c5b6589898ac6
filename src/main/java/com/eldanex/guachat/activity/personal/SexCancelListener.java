package com.eldanex.guachat.activity.personal;

import android.content.DialogInterface;

/** ModifyInfoActivity's sex dialog: cancel keeps the sex shown. */
final class SexCancelListener implements DialogInterface.OnClickListener {
	private final ModifyInfoActivity owner;

	SexCancelListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
