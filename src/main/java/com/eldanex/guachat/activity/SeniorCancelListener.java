/*
 * Closes whichever senior-search dialog it is attached to, whatever button was pressed, and leaves
 * every choice as it was.
 */
package com.eldanex.guachat.activity;

import android.content.DialogInterface;

/** The senior search dialogs' cancel button. */
final class SeniorCancelListener implements DialogInterface.OnClickListener {
	private final SeniorSearchActivity owner;

	SeniorCancelListener(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is ignored.
		dialog.dismiss();
	}
}
