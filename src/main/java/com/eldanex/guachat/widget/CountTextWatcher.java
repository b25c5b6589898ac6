package com.eldanex.guachat.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The gift can be sent only with a count in the input.
 */
final class CountTextWatcher implements TextWatcher {
	final GiftDialog owner;

	CountTextWatcher(GiftDialog owner) {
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
		owner.sendGiftButton.setEnabled(s.length() > 0 && owner.balanceText.getTag() != null);
	}
}
