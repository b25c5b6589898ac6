/*
 * Handles the privacy requests' answers for PrivacySetActivity, and every outcome first hides the
 * loading dialog. Success is told apart by request type: 601 is a load, and any other type counts
 * as a save. Failures only show a message and leave the screen open.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.PrivacySettingRequest;

/** PrivacySetActivity's answers: the settings loaded (601) are shown; saved ones (602) close it. */
final class PrivacyHttpListener extends HttpListener {
	private final PrivacySetActivity owner;

	PrivacyHttpListener(PrivacySetActivity owner) {
		this.owner = owner;
	}

	/** The label of a setting: 0 everybody, 1 only the users followed. */
	static int label(int setting) {
		// Any value other than 1, including an unknown one, falls back to the everybody label.
		return setting == 1 ? R.string.my_attention : R.string.all_people;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		PrivacySetActivity.hideLoading();
		HttpResponse response = ((PrivacySettingRequest) source).response;
		if (response.request.type == 601) {
			// The data is read as an int array of at least two entries: index 0 is the comment
			// setting and index 1 the private-message setting. Both are stored in the owner's
			// fields as well as shown.
			int[] settings = (int[]) response.data;
			owner.commentPrivacy = settings[0];
			owner.sendMsgPrivacy = settings[1];
			owner.commentSetting.setText(label(settings[0]));
			owner.sendMsgSetting.setText(label(settings[1]));
		} else {
			owner.showMessage("保存成功");
			owner.finish();
		}
	}

	@Override
	public void onServerFault(Object source) {
		PrivacySetActivity.hideLoading();
		owner.showMessage(((PrivacySettingRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		PrivacySetActivity.hideLoading();
		owner.showMessage("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		PrivacySetActivity.hideLoading();
		owner.showMessage("数据解析失败");
	}
}
