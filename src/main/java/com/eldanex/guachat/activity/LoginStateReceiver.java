package com.eldanex.guachat.activity;

import com.eldanex.guachat.LoginReceiver;

/**
 * A login or logout changes whose messages there are: the message pages open under the Message
 * tab take it as a result (with no data) and build their view again.
 */
final class LoginStateReceiver extends LoginReceiver {
	private final MainTabActivity owner;

	LoginStateReceiver(MainTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess() {
		MainTabActivity.dispatchMessageResult(null);
	}

	@Override
	public void onLogout() {
		MainTabActivity.dispatchMessageResult(null);
	}
}
