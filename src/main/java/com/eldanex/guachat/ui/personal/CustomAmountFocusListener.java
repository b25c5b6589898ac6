package com.eldanex.guachat.ui.personal;

import android.text.TextUtils;
import android.view.View;

/** The own-amount field, left empty, gives its place back to its hint. */
final class CustomAmountFocusListener implements View.OnFocusChangeListener {

	final RechargeOrderActivity owner;

	CustomAmountFocusListener(RechargeOrderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && TextUtils.isEmpty(owner.customAmountInput.getText())) {
			owner.customAmountInput.setVisibility(View.GONE);
			owner.customAmountHint.setVisibility(View.VISIBLE);
		}
	}
}
