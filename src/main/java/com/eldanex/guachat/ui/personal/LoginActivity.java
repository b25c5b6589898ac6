package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.util.ScreenUtils;

/**
 * 登录: the live side's login entry, opened wherever a logged-out user must log in. It offers the
 * account page (GuaGuaLoginActivity) and registering by phone (RegisterPhoneFragment). A login
 * asked for by a room (extras "room_info", "anchor_id") goes back into that room.
 */
public class LoginActivity extends PersonBaseActivity {

	static final int REQUEST_ACCOUNT_LOGIN = 1;

	RegisterPhoneFragment registerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_entry);
		setTitle(R.string.text_login);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_account_login:
			startActivityForResult(new Intent(this, GuaGuaLoginActivity.class), REQUEST_ACCOUNT_LOGIN);
			break;
		case R.id.btn_phone_register:
			if (registerFragment == null) {
				registerFragment = RegisterPhoneFragment.newInstance();
				getSupportFragmentManager().beginTransaction().replace(R.id.register_container, registerFragment)
						.commit();
			}
			break;
		default:
			break;
		}
	}

	/** Ends the entry after a login or a registration. */
	void onLoggedIn() {
		ShareData room = (ShareData) getIntent().getSerializableExtra("room_info");
		if (room != null) {
			ScreenUtils.enterRoom(this, String.valueOf(room.type), room.title, room.imageUrl,
					String.valueOf(getIntent().getIntExtra("anchor_id", 0)), "login");
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ACCOUNT_LOGIN && resultCode == RESULT_OK) {
			onLoggedIn();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (registerFragment != null && registerFragment.getView() != null) {
			registerFragment.onTouchOutside(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
