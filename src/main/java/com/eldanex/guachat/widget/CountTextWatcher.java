package com.eldanex.guachat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldanex.modules.util.NetUtils;

/**
 * The gift can be sent only with a chosen gift and a count above 0 in the input.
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
		owner.sendGiftButton.setEnabled(NetUtils.parseInt(s.toString()) > 0 && owner.balanceText.getTag() != null);
	}
}
