/*
 * Reports the answers to BindPhoneActivity's requests as messages; each callback first dismisses
 * the progress dialog so none is left showing.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.BindPhoneRequest;
import com.eldanex.guachat.util.AppUtils;

/** BindPhoneActivity's answers: the code was sent (401); the phone is bound (402), which closes it. */
final class BindPhoneHttpListener extends HttpListener {
	private final BindPhoneActivity owner;

	BindPhoneHttpListener(BindPhoneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		AppUtils.dismissProgressDialog();
		// Any type other than 401 is taken as the bind step, so a success there closes the screen.
		if (((BindPhoneRequest) source).type == 401) {
			owner.showMessage("验证码已发送，请注意查收短信");
		} else {
			owner.showMessage("手机绑定成功");
			owner.finish();
		}
	}

	@Override
	public void onServerFault(Object source) {
		AppUtils.dismissProgressDialog();
		// A refusal shows the server's own message and leaves the screen open for another try.
		owner.showMessage(((BindPhoneRequest) source).response.message);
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
