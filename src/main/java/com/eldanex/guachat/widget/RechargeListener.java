package com.eldanex.guachat.widget;

import com.eldanex.guachat.callback.ApiResultStub;

/**
 * Peas were exchanged for coins: the balance and the package are loaded again.
 */
final class RechargeListener extends ApiResultStub {
	final GiftDialog owner;

	RechargeListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onExchangeGoldFinish(String desc) {
		owner.refreshGifts();
	}
}
