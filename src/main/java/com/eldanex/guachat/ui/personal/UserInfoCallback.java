/*
 * Writes the profile page's request results into PersonalInfoActivity. User info sets infoLoaded
 * and is applied; balances go to applyCoinsInfo; an exchange answer is applied like a balance and
 * its "msg" is toasted. Each failure shows desc as a toast.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the profile page: the user info, the coins and peas (then peas can be exchanged), and the
 * result of an exchange.
 */
final class UserInfoCallback extends ApiResultStub {

	final PersonalInfoActivity owner;

	UserInfoCallback(PersonalInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onUserInfoFinish(String userInfo) {
		owner.infoLoaded = true;
		owner.applyUserInfo(userInfo);
	}

	@Override
	public void onUserInfoFail(int errorCode, String desc) {
		owner.showToast(desc);
	}

	@Override
	public void onMyMoneyFinish(String balance) {
		owner.dismissProgressDialog();
		owner.applyCoinsInfo(balance);
		// The exchange button is enabled once a balance has arrived.
		owner.exchangeButton.setEnabled(true);
	}

	@Override
	public void onMyMoneyFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showToast(desc);
	}

	@Override
	public void onExchangeGoldFinish(String balance) {
		owner.dismissProgressDialog();
		owner.applyCoinsInfo(balance);
		try {
			// The balance is applied before parsing, so it shows even if the JSON fails here; a
			// missing "msg" gives empty toast text.
			owner.showToast(JsonFieldReader.optString(new JSONObject(balance), "msg", ""));
		} catch (JSONException e) {
		}
	}

	@Override
	public void onExchangeGoldFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showToast(desc);
	}
}
