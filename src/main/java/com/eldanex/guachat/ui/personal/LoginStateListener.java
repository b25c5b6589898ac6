package com.eldanex.guachat.ui.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the "Me" page from the user info (avatar, signature, VIP mark) and the balance (coins). A
 * user info request that fails is asked again up to retryLimit times, then the page shows the
 * login hint.
 */
final class LoginStateListener extends ApiResultStub {

	final PersonalFragment owner;

	LoginStateListener(PersonalFragment owner) {
		this.owner = owner;
	}

	private boolean isShown() {
		return owner.getView() != null && UserSession.isLoggedIn();
	}

	@Override
	public void onUserInfoFinish(String userInfo) {
		if (!isShown()) {
			return;
		}
		PersonalFragment.resetRetryCount(owner);
		owner.userInfoJson = userInfo;
		UserSession.saveUserInfo(userInfo);
		try {
			JSONObject json = new JSONObject(userInfo);
			UserSession.getUser().avatarUrl = JsonFieldReader.optString(json, "face", "");
			owner.signatureText.setText(JsonFieldReader.optString(json, "signature", ""));
			JSONObject status = json.optJSONObject("status");
			boolean vip = status != null && JsonFieldReader.optInt(status, "yellowVip", 0) > 0;
			owner.vipIcon.setVisibility(vip ? View.VISIBLE : View.GONE);
		} catch (JSONException e) {
			return;
		}
		// Without a face the guest view stays, and no new request is made.
		if (TextUtils.isEmpty(UserSession.getUser().avatarUrl)) {
			owner.showGuestView();
		} else {
			owner.updateUserView();
		}
	}

	@Override
	public void onUserInfoFail(int errorCode, String desc) {
		if (!isShown()) {
			return;
		}
		if (owner.retryCount++ < owner.retryLimit) {
			owner.infoLoader.load();
		} else {
			PersonalFragment.setLogoutPending(owner);
			owner.showLoginHint();
		}
	}

	@Override
	public void onMyMoneyFinish(String balance) {
		if (!isShown()) {
			return;
		}
		try {
			String coins = JsonFieldReader.optString(new JSONObject(balance), "coins", "0");
			UserSession.getUser().coins = coins;
			((TextView) owner.getView().findViewById(R.id.new_person_coins))
					.setText(owner.getString(R.string.text_my_coins, coins));
		} catch (JSONException e) {
		}
	}
}
