package com.eldanex.guachat.activity;

import com.eldanex.guachat.LoginReceiver;

/** The home tab on login or logout: the shown web channel loads again with the new session's cookie. */
final class HomeLoginStateReceiver extends LoginReceiver {
	private final HomeActivity owner;

	HomeLoginStateReceiver(HomeActivity owner) {
		this.owner = owner;
	}

	private void reload() {
		if (owner.actionWebView != null && owner.actionWebView.webView.getUrl() != null) {
			owner.actionWebView.loadPage(owner.actionWebView.webView.getUrl(), false);
		}
	}

	@Override
	public void onLoginSuccess() {
		reload();
	}

	@Override
	public void onLogout() {
		reload();
	}
}
