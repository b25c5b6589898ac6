/*
 * After any edit, enables the login button only while both the account field and the password
 * field are non-empty.
 */
package com.eldanex.guachat.ui.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the login button while both the account and the password hold text.
 */
final class LoginTextWatcher implements TextWatcher {

	final GuaGuaLoginActivity owner;

	LoginTextWatcher(GuaGuaLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields are read here, not only the one edited, so one instance can watch either
		// field; clearing either one disables the button again.
		owner.loginButton.setEnabled(!TextUtils.isEmpty(owner.accountEdit.getText())
				&& !TextUtils.isEmpty(owner.passwordEdit.getText()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
