/*
 * Handles the answer to SettingActivity's logout request. A success or a server refusal both clear
 * the local account and user and broadcast the logout. A connection or parse failure only hides
 * the loading view and reports it, leaving the user logged in so the button can be tried again.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.net.http.HttpListener;

/**
 * SettingActivity's logout: once the server has ended the session (or holds none), nobody is
 * logged in any more, which is broadcast.
 */
final class SettingHttpListener extends HttpListener {
	private final SettingActivity owner;

	SettingHttpListener(SettingActivity owner) {
		this.owner = owner;
	}

	private void logout() {
		SettingActivity.hideLoading();
		UserManager.getInstance().setAccount(null);
		UserManager.getInstance().setUser(null);
		owner.sendBroadcast(new Intent("com.eldanex.guachat.LOGOUT"));
		owner.loginOrLogoutButton.setText(R.string.login);
		owner.showMessage("已退出登录");
	}

	@Override
	public void onServerSuccessfully(Object source) {
		logout();
	}

	@Override
	public void onServerFault(Object source) {
		logout();
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		SettingActivity.hideLoading();
		owner.showMessage("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		SettingActivity.hideLoading();
		owner.showMessage("数据解析失败");
	}
}
