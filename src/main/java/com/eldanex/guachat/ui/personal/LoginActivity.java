package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.os.Bundle;

import com.eldanex.guachat.R;

/**
 * 登录: the live side's login entry, opened wherever a logged-out user must log in. Its ways to
 * log in (the account page GuaGuaLoginActivity, registering) come with the "Me" pages.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_entry);
	}
}
