/*
 * Restores the register form's send-code label and sets the button's enabled state from the shared
 * canSendCode flag.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.R;

/**
 * Shows the send-code button as canSendCode says.
 */
final class SendCodeResetRunnable implements Runnable {

	final RegisterPhoneFragment owner;

	SendCodeResetRunnable(RegisterPhoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Skips the update while the fragment has no button.
		if (owner.sendCodeButton != null) {
			owner.sendCodeButton.setEnabled(owner.canSendCode.get());
			owner.sendCodeButton.setText(R.string.get_code);
		}
	}
}
