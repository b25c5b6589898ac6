package com.eldanex.guachat.widget;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.net.request.BalanceLoader;

/**
 * Peas were exchanged for coins: the balance is loaded again (BalanceListener shows it).
 */
final class RechargeListener extends ApiResultStub {
	final GiftDialog owner;

	RechargeListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onExchangeGoldFinish(String desc) {
		new BalanceLoader(owner.toString()).load();
	}
}
