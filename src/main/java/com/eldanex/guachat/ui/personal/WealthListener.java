/*
 * Writes the wealth page's balance and exchange results into MyWealthActivity through showWealth
 * and dismisses the progress dialog on every answer.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the balance on the wealth page (then peas can be exchanged) and the result of an exchange.
 */
final class WealthListener extends ApiResultStub {

	final MyWealthActivity owner;

	WealthListener(MyWealthActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onMyMoneyFinish(String balance) {
		owner.dismissProgressDialog();
		// Both the balance success and the balance failure end the pull-to-refresh, so the spinner
		// stops either way.
		owner.scrollRefresh.onRefreshComplete();
		owner.showWealth(balance);
		// Exchanging becomes possible once a balance is shown.
		owner.exchangeButton.setEnabled(true);
	}

	@Override
	public void onMyMoneyFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.scrollRefresh.onRefreshComplete();
		owner.showToast(desc);
	}

	@Override
	public void onExchangeGoldFinish(String balance) {
		owner.dismissProgressDialog();
		owner.showWealth(balance);
		try {
			// The server's "msg" is toasted after the new balance is shown; a missing field gives
			// empty text.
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
