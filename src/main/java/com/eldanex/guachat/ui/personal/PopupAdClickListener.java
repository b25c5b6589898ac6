/*
 * Button handler for RegisterSuccessActivity's notice dialog.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

/**
 * Closes the popup ad.
 */
final class PopupAdClickListener implements DialogInterface.OnClickListener {

	final RegisterSuccessActivity owner;

	PopupAdClickListener(RegisterSuccessActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Clearing the owner's reference leaves noticeDialog null once the dialog has been
		// dismissed through a button.
		owner.noticeDialog = null;
	}
}
