package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

/** The question before leaving a room for the service room: "确定" (the negative button) goes. */
final class BackToMainDialogListener implements DialogInterface.OnClickListener {

	final RechargeFailActivity owner;

	BackToMainDialogListener(RechargeFailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			owner.reportRechargeFailure();
		}
	}
}
