/*
 * Receives the outcome of the profile save sent from ModifyInfoActivity. Each of the four outcomes
 * first dismisses the activity's progress dialog through a static call. Only a success changes
 * state: it replaces the cached user's detail and nickname, then gives the opening page the new
 * values and closes the screen.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.ModifyInfoRequest;

/**
 * ModifyInfoActivity's save: the saved profile becomes the user's, the page that opened the
 * screen gets the new values and the screen closes; a refusal is shown.
 */
final class SaveInfoHttpListener extends HttpListener {
	private final ModifyInfoActivity owner;

	SaveInfoHttpListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		ModifyInfoActivity.dismissProgressDialog();
		UserInfo user = UserManager.getInstance().getUser();
		// The user held by UserManager is changed in place, so screens that read it afterwards see
		// the saved profile. The nickname is copied out of the detail so that both fields agree.
		user.detail = (UserDetail) ((ModifyInfoRequest) source).response.data;
		user.nickName = user.detail.nickName;
		owner.returnResultData();
		owner.showMessage("保存成功");
		owner.finish();
	}

	@Override
	public void onServerFault(Object source) {
		ModifyInfoActivity.dismissProgressDialog();
		owner.showMessage(((ModifyInfoRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		ModifyInfoActivity.dismissProgressDialog();
		owner.showMessage("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		ModifyInfoActivity.dismissProgressDialog();
		owner.showMessage("数据解析失败");
	}
}
