package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.util.AliPayHelper;
import com.eldanex.guachat.util.PayCallback;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The amount page's answers: the balance and the user's badges shown, and an Alipay order paid
 * through AliPayHelper, whose answer opens the success page (the chosen coins) or, not paid, the
 * failure page with its message; a bank order goes to the UnionPay plug-in.
 */
final class RechargeOrderBalanceListener extends ApiResultStub implements PayCallback {

	final RechargeOrderActivity owner;

	RechargeOrderBalanceListener(RechargeOrderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onMyMoneyFinish(String balance) {
		try {
			UserSession.getUser().coins = JsonFieldReader.optString(new JSONObject(balance), "coins", null);
			owner.balanceText.setText(RechargeOrderActivity.coinBalanceText());
		} catch (JSONException e) {
		}
	}

	@Override
	public void onUserInfoFinish(String userInfo) {
		owner.identityView.setUserInfo(userInfo);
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
		ScreenUtils.startRechargeSuccess(owner, UserSession.getUserId(), owner.selectedCoins_, true);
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
