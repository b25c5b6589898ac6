/*
 * Fills ModifyInfoActivity's fields from the profile the server returns. Every outcome dismisses
 * the activity's static progress dialog first. Failures only show a message and leave the fields
 * as they were.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.util.AppUtils;

/** ModifyInfoActivity's profile from the server: kept as the user's and put into the fields. */
final class UserInfoHttpListener extends HttpListener {
	private final ModifyInfoActivity owner;

	UserInfoHttpListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		ModifyInfoActivity.dismissProgressDialog();
		UserDetail detail = (UserDetail) ((FollowRequest) source).response.data;
		// Only the cached user's detail is replaced here; the user's own nickName field is not
		// touched.
		UserManager.getInstance().getUser().detail = detail;
		// The birthday goes through AppUtils.toDashedDate before display. The signature is
		// trimmed, and a null signature is passed on as null rather than trimmed.
		owner.birthdayText.setText(AppUtils.toDashedDate(detail.birthday));
		owner.nicknameInput.setText(detail.nickName);
		owner.sexText.setText(detail.sex);
		owner.locationText.setText(detail.location);
		owner.signatureInput.setText(detail.signature == null ? null : detail.signature.trim());
	}

	@Override
	public void onServerFault(Object source) {
		ModifyInfoActivity.dismissProgressDialog();
		owner.showMessage(((FollowRequest) source).response.message);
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
