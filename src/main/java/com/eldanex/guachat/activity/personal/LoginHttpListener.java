/*
 * Runs a two-step login. Answer type 11 stores the account and a UserInfo holding only its uid,
 * then loginByUid asks for the profile. Answer type 13 fills that same user's detail and nickname,
 * logs the event, broadcasts LOGIN_SUCCESS and closes the screen. Other answer types change
 * nothing. Any failure dismisses the progress dialog and shows a message, leaving the screen open.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.data.AccountStore;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.stat.EventLogger;
import com.eldanex.guachat.util.AppUtils;

/**
 * LoginActivity's answers. A login (11) gives the account, which becomes the logged-in user and is
 * saved; then the user's profile is asked for. With the profile (13) the login is done: it is
 * broadcast and the screen closes.
 */
final class LoginHttpListener extends HttpListener {
	private final LoginActivity owner;

	LoginHttpListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = ((FollowRequest) source).response;
		if (response.request.type == 11) {
			Account account = (Account) response.data;
			UserManager.getInstance().setAccount(account);
			UserInfo user = new UserInfo();
			user.uid = account.uid;
			// Set here because the type 13 answer reads this user back from UserManager and fills
			// it.
			UserManager.getInstance().setUser(user);
			AccountStore.saveAccount(account);
			owner.loginByUid(String.valueOf(account.uid));
		} else if (response.request.type == 13) {
			UserInfo user = UserManager.getInstance().getUser();
			user.detail = (UserDetail) response.data;
			user.nickName = user.detail.nickName;
			// The progress dialog stays up across both requests and is closed only here or on
			// failure.
			AppUtils.dismissProgressDialog();
			EventLogger.logLogin("0");
			owner.sendBroadcast(new Intent("com.eldanex.guachat.LOGIN_SUCCESS"));
			owner.showMessage("登录成功");
			owner.finish();
		}
	}

	@Override
	public void onServerFault(Object source) {
		AppUtils.dismissProgressDialog();
		owner.showMessage(((FollowRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		AppUtils.dismissProgressDialog();
		owner.showMessage("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		AppUtils.dismissProgressDialog();
		owner.showMessage("数据解析失败");
	}
}
