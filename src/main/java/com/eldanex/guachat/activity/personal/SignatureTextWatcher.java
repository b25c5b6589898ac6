/*
 * Calls back into ModifyInfoActivity after each edit of the signature field. Only afterTextChanged
 * acts, so the count is updated once the edit has been applied, and updateSignatureCount takes no
 * argument from the watcher.
 */
package com.eldanex.guachat.activity.personal;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps ModifyInfoActivity's signature count up to date while it is typed. */
final class SignatureTextWatcher implements TextWatcher {
	private final ModifyInfoActivity owner;

	SignatureTextWatcher(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.updateSignatureCount();
	}
}
