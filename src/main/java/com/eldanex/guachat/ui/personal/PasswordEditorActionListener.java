package com.eldanex.guachat.ui.personal;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the password field logs in, as the login button does.
 */
final class PasswordEditorActionListener implements TextView.OnEditorActionListener {

	final GuaGuaLoginActivity owner;

	PasswordEditorActionListener(GuaGuaLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		owner.click(owner.loginButton);
		return true;
	}
}
