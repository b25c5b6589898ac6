package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.util.AliPayHelper;
import com.eldanex.guachat.util.PayCallback;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The amount page's answers: the balance and the user's badges shown, and an Alipay order paid
 * through AliPayHelper, whose answer opens the success page (the chosen coins) or, not paid, the
 * failure page with its message.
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
