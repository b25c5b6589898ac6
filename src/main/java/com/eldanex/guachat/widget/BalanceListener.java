package com.eldanex.guachat.widget;

import android.view.View;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.modules.util.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's balance arrived (BalanceLoader.load, the nobility answer with the coins): it becomes
 * AppConfig.balance, and the gift panel and the room's gift bar show it in place of their progress.
 */
final class BalanceListener extends ApiResultStub {
	final GiftDialog owner;

	BalanceListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onNobilityinfoSuccess(String nobilityInfo) {
		try {
			String coins = JsonFieldReader.optString(new JSONObject(nobilityInfo), "coins", "0");
			AppConfig.balance = NetUtils.parseInt(coins);
			owner.balanceText.setText(owner.getContext().getString(R.string.gift_tip, coins));
		} catch (JSONException e) {
			return;
		}
		owner.timerText.setVisibility(View.VISIBLE);
		owner.progressBar.setVisibility(View.GONE);
		BottomGiftBar bar = owner.roomActivity.giftBar;
		bar.tipRunnable.run();
		bar.balanceText.setVisibility(View.VISIBLE);
		bar.progressBar.setVisibility(View.GONE);
	}
}
