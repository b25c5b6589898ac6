/*
 * Passes each successful PrivateActivity answer to onHttpResult. All three failure kinds share
 * fail, which undoes the refresh's waiting state and shows the message.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.util.AppUtils;

/** PrivateActivity's answers go to onHttpResult; a failure ends the refresh and is shown. */
final class ProfileHttpListener extends HttpListener {
	private final PrivateActivity owner;

	ProfileHttpListener(PrivateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		owner.onHttpResult(((HttpRequest) source).response);
	}

	/**
	 * Dismisses the loading dialog if there is one and re-enables the follow button, which a
	 * refresh disables during the follow query. It also tells the pull-down view that the refresh
	 * has ended.
	 */
	private void fail(String message) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		owner.attentionStateButton.setEnabled(true);
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.showMessage(message);
	}

	@Override
	public void onServerFault(Object source) {
		fail(((HttpRequest) source).response.message);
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
