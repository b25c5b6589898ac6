package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.LoginReceiver;

/** Logging in or out changes whose notices there are: the list reloads, quietly. */
final class LoginStateReceiver extends LoginReceiver {
	private final NoticeActivity owner;

	LoginStateReceiver(NoticeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess() {
		NoticeActivity.reload(owner);
	}

	@Override
	public void onLogout() {
		NoticeActivity.reload(owner);
	}
}
