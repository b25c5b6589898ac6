/*
 * Applies each notice page to NoticeActivity: page becomes the answered page plus one, totalCount
 * the answer's total, and success or any failure ends with onLoadFinished.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.net.api.NoticeRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;

/** NoticeActivity's pages: a first page (10001) replaces the list, a further one is added. */
final class NoticeHttpListener extends HttpListener {
	private final NoticeActivity owner;

	NoticeHttpListener(NoticeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		NoticeRequest request = (NoticeRequest) source;
		HttpResponse response = request.response;
		if (request.type == 10001) {
			owner.adapter.items.clear();
		}
		owner.adapter.items.addAll(response.list);
		// The adapter is attached only once a page has arrived.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		}
		owner.page = response.page + 1;
		owner.totalCount = response.total;
		// Example: with 20 rows held and a total of 45, hasMore is true; once a later page brings
		// the rows to 45 it turns false.
		owner.hasMore = owner.adapter.items.size() < response.total;
		owner.adapter.notifyDataSetChanged();
		NoticeActivity.onLoadFinished(owner);
	}

	private void fail(String message) {
		NoticeActivity.showMessage(owner, message);
		NoticeActivity.onLoadFinished(owner);
	}

	@Override
	public void onServerFault(Object source) {
		fail(((NoticeRequest) source).response.message);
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
