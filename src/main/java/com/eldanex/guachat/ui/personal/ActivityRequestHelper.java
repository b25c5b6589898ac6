package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;

/** The balance that the first recharge page loads (the nobility answer carries the coins). */
final class ActivityRequestHelper extends ApiResultStub {

	final RechargeActivity owner;

	ActivityRequestHelper(RechargeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onNobilityinfoSuccess(String result) {
		owner.dismissProgressDialog();
		owner.showBalance(result);
	}

	@Override
	public void onNobilityinfoFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showToast(desc);
	}
}
