/*
 * Dismisses the dialog it is attached to and changes no field of PrivacySetActivity, so the
 * setting chosen before stays.
 */
package com.eldanex.guachat.activity.personal;

import android.content.DialogInterface;

/** PrivacySetActivity's dialogs: cancel keeps the setting shown. */
final class CancelListener implements DialogInterface.OnClickListener {
	private final PrivacySetActivity owner;

	CancelListener(PrivacySetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
