package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

/**
 * ShareActivity's answers: the platforms and whether the account is bound to each (801) are shown
 * for choosing; a share done (502) closes the screen. A refusal is shown.
 */
final class ShareHttpListener extends HttpListener {
	private final ShareActivity owner;

	ShareHttpListener(ShareActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		owner.loadingView.setVisibility(View.GONE);
		HttpResponse response = ((HttpRequest) source).response;
		if (response.request.type == 801) {
			owner.imageList = response.list;
			owner.bindController.show(owner.shareLayout, owner.imageList, owner.bindListener);
		} else {
			owner.showMessage("分享成功");
			owner.finish();
		}
	}

	private void fail(String message) {
		owner.loadingView.setVisibility(View.GONE);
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
