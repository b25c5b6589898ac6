package com.eldanex.guachat.activity.message;

import android.view.View;

import com.eldanex.guachat.util.AppUtils;

/** The logged-out page's button opens the login screen. */
final class LoginClickListener implements View.OnClickListener {
	private final PrivateLetterActivity owner;

	LoginClickListener(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showLogin(owner);
	}
}
