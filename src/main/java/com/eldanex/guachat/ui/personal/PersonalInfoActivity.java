/*
 * Shows the user's profile details and coin and pea balances, and lets the user rename themselves
 * or exchange peas. onCreate fills the nickname and ID from the cached user, registers a
 * UserInfoCallback, and seeds the identity view from the "userinfo" extra. It then starts a
 * user-info load and a coin load behind a loading indicator. applyUserInfo and applyCoinsInfo take
 * the JSON results and write them into both the views and UserSession. click sends the exchange
 * entry to ExchangeDialog and the rename entry to ModifyPersonInfoActivity, whose result updates
 * the nickname.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.net.request.CoinInfoRequest;
import com.eldanex.guachat.net.request.UserInfoRequest;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.ExchangeDialog;
import com.eldanex.guachat.widget.RechargeIdentityView;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends PersonBaseActivity {
	
	Button exchangeButton;
	RechargeIdentityView identityView;
	TextView coinsText, peasText;
	UserInfoCallback infoCallback;
	UserInfoRequest infoLoader;
	CoinInfoRequest peasLoader;
	int exchangeAmount;
	private TextView nicknameText;
	private TextView idText;
	boolean infoLoaded = false;
	/**
	 * These hold "-1" and -1 until applyCoinsInfo parses a response.
	 */
	String coinsValue = "-1";
	String peasValue = "-1";
	int peasCount = -1;

	@Override
	public void click(View paramView) {
		switch (paramView.getId()) {
		case R.id.person_star_exchange:
			ExchangeDialog exchangeDialog = 
			new ExchangeDialog(this);
			exchangeDialog.show();
			// The total is set after show(), using peasCount as parsed so far.
			exchangeDialog.setTotalAmount(String.valueOf(peasCount));
			exchangeDialog.setOnExchangedListener(new PeaExchangeListener(this, exchangeDialog));
			break;
		case R.id.person_click_change_name:
			Intent localIntent = new Intent(this,
					ModifyPersonInfoActivity.class);
			localIntent.putExtra("nickname", nicknameText.getText().toString());
			// Request code 1000 is the only one onActivityResult handles.
			startActivityForResult(localIntent, 1000);
		}
	}

	/**
	 * peas is parsed as a double and truncated, so "12.7" gives peasCount 12. If the JSON does not
	 * parse, every field and view keeps its previous value.
	 */
	public final void applyCoinsInfo(String infoJson) {
		try {
			JSONObject localJSONObject = new JSONObject(infoJson);
			coinsValue = JsonFieldReader.optString(localJSONObject, "coins", null);
			peasValue = JsonFieldReader.optString(localJSONObject, "peas", null);
			peasCount = Double.valueOf(peasValue).intValue();
			coinsText.setText(coinsValue);
			peasText.setText(peasValue);
			UserSession.getUser().coins = coinsValue;
		} catch (JSONException e) {
		}
	}

	public final void applyUserInfo(String infoJson) {
		// The raw JSON is saved before parsing. If "face" is missing, the exception is only logged
		// and avatarUrl stays as it was, but the nickname and identity view are still updated.
		// PersonalFragment reads avatarUrl to decide between the avatar and guest views.
		UserSession.saveUserInfo(infoJson);
		try {
            JSONObject localJSONObject = new JSONObject(infoJson);
            UserSession.getUser().avatarUrl = localJSONObject.getString("face");    
		} catch (JSONException e) {
			e.printStackTrace();
		}
		nicknameText.setText(UserSession.getNickname());
		
		identityView.setUserInfo(infoJson);
	}

	@Override
	public void finish() {
		// The identity view is released before the activity finishes.
		identityView.release();
		super.finish();
	}

	protected final void exchangePeas(int peaCount) {
		// A loading message is shown while the exchange request runs; the count is sent as a
		// string.
		setLoadingMessage(R.string.exchange_pea_working);
		showLoading(false);
		peasLoader.exchange(String.valueOf(peaCount));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request 1000 is applied; the new nickname goes to both the view and
		// UserSession.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case 1000:
					String nickName = data.getStringExtra("nickname");
					nicknameText.setText(nickName);
					UserSession.setNickname(nickName);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		setTitle(R.string.me_user_info);
		
		identityView = (RechargeIdentityView) findViewById(R.id.personinfo_imageview_identity_icon);
		nicknameText = ((TextView) findViewById(R.id.tv_nickname));
		idText = ((TextView) findViewById(R.id.tv_guagua_id));
		UserAccount user = UserSession.getUser();
		if(user != null){
			nicknameText.setText(user.guaguaName);
			idText.setText(user.guaguaId);
		}
		
		infoCallback = new UserInfoCallback(this);
		
		registerCallback(infoCallback);
		
		String json = getIntent().getStringExtra("userinfo");
		if(json != null && !json.equals("")){
			identityView.setUserInfo(json);
		}
		
		infoLoader = new UserInfoRequest(toString());
		infoLoader.load();
		
		exchangeButton = (Button) findViewById(R.id.person_star_exchange);
		// The exchange button starts out disabled.
		exchangeButton.setEnabled(false);
		coinsText = (TextView) findViewById(R.id.peas_count);
		peasText = (TextView) findViewById(R.id.peas_count_tv);
		
		peasLoader = new CoinInfoRequest(toString());
		peasLoader.load();
		
		showLoading(true);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances registerCallback in onCreate.
		unregisterCallback(infoCallback);
	}
	
}
