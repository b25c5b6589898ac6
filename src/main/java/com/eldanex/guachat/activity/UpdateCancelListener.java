/*
 * Only dismisses the dialog it was clicked in, leaving the update undownloaded and the home screen
 * as it was.
 */
package com.eldanex.guachat.activity;

import android.content.DialogInterface;

/** The update dialog's other button: closes it. */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
	private final HomeActivity owner;

	UpdateCancelListener(HomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
