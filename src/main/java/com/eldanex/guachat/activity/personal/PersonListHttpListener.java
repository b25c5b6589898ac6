package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.PersonListRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * PersonListActivity's answers: a first page (10001) replaces the list, a further page is added
 * to it. Any failure ends the refresh, says why and turns the footer into a reload button.
 */
final class PersonListHttpListener extends HttpListener {
	private final PersonListActivity owner;

	PersonListHttpListener(PersonListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = ((PersonListRequest) source).response;
		owner.personListView.toggleReloadButton(false);
		if (response.request.type == 10001) {
			PersonListActivity.showFirstPage(owner, response);
		} else {
			PersonListActivity.appendPage(owner, response);
		}
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
	}

	private void fail(String message) {
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.personListView.toggleReloadButton(true);
		owner.showMessage(message);
	}

	@Override
	public void onServerFault(Object source) {
		fail(((PersonListRequest) source).response.message);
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
