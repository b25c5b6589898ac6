package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.util.AliPayHelper;
import com.eldanex.guachat.util.PayCallback;
import com.eldanex.guachat.util.ScreenUtils;

/**
 * The orders that the channel page makes for a fixed amount: an Alipay order is paid through
 * AliPayHelper, whose answer opens the success page (coin * 600 coins for payedUserId) or, not
 * paid, the failure page with its message.
 */
final class RechargeV2PayListener extends ApiResultStub implements PayCallback {

	final RechargeActivityV2 owner;

	RechargeV2PayListener(RechargeActivityV2 owner) {
		this.owner = owner;
	}

	@Override
	public void onAliPayOrderRequestFinish(String order) {
		owner.dismissProgressDialog();
		AliPayHelper helper = new AliPayHelper(owner);
		helper.setAliCallBackListener(this);
		helper.pay(AliPayHelper.extractPlugString(order));
	}

	@Override
	public void onAliPayOrderRequestFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showMessage(desc);
	}

	/** No UnionPay plugin is in the app to pay a bank order with; the order stays unpaid. */
	@Override
	public void onUpPayOrderRequestFinish(String order) {
		owner.dismissProgressDialog();
	}

	@Override
	public void onUpPayOrderRequestFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showMessage(desc);
	}

	@Override
	public void onSuccess() {
		owner.payHelper.loadBalance();
		ScreenUtils.startRechargeSuccess(owner, owner.payedUserId, owner.coin * 600, true);
	}

	@Override
	public void onCancel(String msg) {
		owner.payHelper.loadBalance();
		onFailure(msg);
	}

	@Override
	public void onFailure(String msg) {
		owner.getIntent().putExtra("fail_msg", msg);
		ScreenUtils.startRechargeFail(owner);
	}
}
