package com.eldanex.guachat.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldanex.modules.util.NetUtils;

/** An amount typed in (yuan) becomes the chosen amount and its coins (600 a yuan); none is 0. */
final class CustomAmountWatcher implements TextWatcher {

	final RechargeOrderActivity owner;

	CustomAmountWatcher(RechargeOrderActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.selectedAmount = NetUtils.toLong(s.toString().trim());
		owner.selectedCoins_ = owner.selectedAmount * 600;
		owner.coinTotalText.setText(owner.selectedCoins_ + "个");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
