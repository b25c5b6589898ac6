/*
 * Dialog button handler that passes the owning fragment to PersonalFragment's static startLogin;
 * the button index is ignored.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

/**
 * "Go to login" of the not-logged-in dialog.
 */
final class GoLoginListener implements DialogInterface.OnClickListener {

	final PersonalFragment owner;

	GoLoginListener(PersonalFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PersonalFragment.startLogin(owner);
	}
}
