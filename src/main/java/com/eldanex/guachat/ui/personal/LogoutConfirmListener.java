/*
 * Dialog button handler that passes the owning fragment to PersonalFragment's static startLogout;
 * which button fired is not checked.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

/**
 * The logout dialog's OK: logs out.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final PersonalFragment owner;

	LogoutConfirmListener(PersonalFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PersonalFragment.startLogout(owner);
	}
}
