/*
 * Receives the answer to the suggestion sent from SuggestionSettingActivity. Every outcome first
 * calls the activity's static clearTempState. A success then thanks the user and closes the
 * screen, while any failure only shows its message and leaves the screen open for another try.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.SuggestionRequest;

/** SuggestionSettingActivity's answer: thanks and close, or the refusal. */
final class SuggestionHttpListener extends HttpListener {
	private final SuggestionSettingActivity owner;

	SuggestionHttpListener(SuggestionSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		SuggestionSettingActivity.clearTempState();
		owner.showMessage("提交成功，感谢您的意见");
		owner.finish();
	}

	@Override
	public void onServerFault(Object source) {
		SuggestionSettingActivity.clearTempState();
		owner.showMessage(((SuggestionRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		SuggestionSettingActivity.clearTempState();
		owner.showMessage("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		SuggestionSettingActivity.clearTempState();
		owner.showMessage("数据解析失败");
	}
}
