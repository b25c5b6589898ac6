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

/**
 * RegisterActivity's answers. The new account (12) is logged in and saved and its profile asked
 * for; with the profile (13) the login is broadcast, the new uid shown and the screen closes with
 * RESULT_OK. A refusal is shown and a new captcha fetched, since each serves once.
 */
final class RegisterHttpListener extends HttpListener {
	private final RegisterActivity owner;

	RegisterHttpListener(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = ((FollowRequest) source).response;
		if (response.request.type == 12) {
			Account account = (Account) response.data;
			UserManager.getInstance().setAccount(account);
			UserInfo user = new UserInfo();
			user.uid = account.uid;
			UserManager.getInstance().setUser(user);
			AccountStore.saveAccount(account);
			owner.registerRequest.fetch(String.valueOf(account.uid));
		} else if (response.request.type == 13) {
			UserInfo user = UserManager.getInstance().getUser();
			user.detail = (UserDetail) response.data;
			user.nickName = user.detail.nickName;
			dismiss();
			owner.sendBroadcast(new Intent("com.eldanex.guachat.LOGIN_SUCCESS"));
			owner.showMessage("注册成功，您的呱呱号是" + user.uid);
			owner.setResult(RegisterActivity.RESULT_OK);
			owner.finish();
		}
	}

	private void dismiss() {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
	}

	private void fail(String message) {
		dismiss();
		owner.showMessage(message);
		owner.verifyCodeEdit.setText("");
		owner.refreshCaptcha();
	}

	@Override
	public void onServerFault(Object source) {
		fail(((FollowRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail("数据解析失败");
	}
}
