package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.util.AliPayHelper;
import com.eldanex.guachat.util.PayCallback;
import com.eldanex.guachat.util.ScreenUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The orders that the channel page makes for a fixed amount: an Alipay order is paid through
 * AliPayHelper, whose answer opens the success page (coin * 600 coins for payedUserId) or, not
 * paid, the failure page with its message; a bank order goes to the UnionPay plug-in.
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

	/** Hands the bank order's number to the UnionPay plug-in, whose answer comes to the page's onActivityResult. */
	@Override
	public void onUpPayOrderRequestFinish(String order) {
		owner.dismissProgressDialog();
		try {
			UPPayAssistEx.startPayByJAR(owner, PayActivity.class, null, null, new JSONObject(order).getString("tn"), "00");
		} catch (JSONException e) {
		}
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
