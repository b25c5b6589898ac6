package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;

/** The phone card payment's answer: the success page with the card's coins, or the failure shown. */
final class RechargeCallback extends ApiResultStub {

	final PhoneCardRechargeActivity owner;

	RechargeCallback(PhoneCardRechargeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPhoneCardRechargeSuccess(String desc) {
		owner.dismissProgressDialog();
		ScreenUtils.startRechargeSuccess(owner, UserSession.getUserId(), owner.delayMillis, true);
	}

	@Override
	public void onPhoneCardRechargeFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showMessage(desc);
	}
}
