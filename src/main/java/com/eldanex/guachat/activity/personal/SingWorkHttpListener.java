package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.util.AppUtils;

/**
 * SingWorkListActivity's answers: a further page of works (308 with a page after the first) is
 * added; the first page and the works' counts, comments and singers go to handleResponse.
 */
final class SingWorkHttpListener extends HttpListener {
	private final SingWorkListActivity owner;

	SingWorkHttpListener(SingWorkListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = ((HttpRequest) source).response;
		owner.workListView.toggleReloadButton(false);
		if (response.request.type == 308 && response.page > 0) {
			SingWorkListActivity.handleMoreResponse(owner, response);
		} else {
			SingWorkListActivity.handleResponse(owner, response);
		}
	}

	private void fail(String message) {
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.workListView.toggleReloadButton(true);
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
