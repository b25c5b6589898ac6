package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.util.AppUtils;

/**
 * PersonalWorkListActivity's answers: a further page of a tab (310/311 after the first) is added;
 * first pages and the works' counts, comments and singers go to onWorkListResult. A failure ends
 * the refresh, unlocks the tabs and is shown.
 */
final class WorkListHttpListener extends HttpListener {
	private final PersonalWorkListActivity owner;

	WorkListHttpListener(PersonalWorkListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = ((HttpRequest) source).response;
		int type = response.request.type;
		if ((type == 310 || type == 311) && response.page > 0) {
			PersonalWorkListActivity.onMoreWorksResult(owner, response);
		} else {
			PersonalWorkListActivity.onWorkListResult(owner, response);
		}
	}

	private void fail(String message) {
		owner.mvPullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.musicPullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.worksChoiceGroup.setEnabled(true);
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
