package com.eldanex.guachat.widget;

import android.view.View;

import com.eldanex.guachat.callback.ApiResultStub;

/**
 * The user's balance arrived: the gift panel shows it in place of its progress.
 */
final class BalanceListener extends ApiResultStub {
	final GiftDialog owner;

	BalanceListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onMyMoneyFinish(String desc) {
		owner.balanceText.setText(desc);
		owner.timerText.setVisibility(View.VISIBLE);
		owner.progressBar.setVisibility(View.GONE);
	}
}
