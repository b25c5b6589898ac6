package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.PrivateLetterListRequest;

/**
 * PrivateLetterActivity's pages: a first page (10001) replaces the conversations, a further one is
 * added; each page is kept on the device and its last letter's time marks where the kept pages
 * go on. A failure says why; the list keeps what it shows (the kept conversations without the
 * network).
 */
final class LetterHttpListener extends HttpListener {
	private final PrivateLetterActivity owner;

	LetterHttpListener(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		PrivateLetterListRequest request = (PrivateLetterListRequest) source;
		HttpResponse response = request.response;
		if (request.type == 10001) {
			owner.adapter.items.clear();
		}
		owner.loadingDone = request.type == 10002 && response.list.isEmpty();
		owner.adapter.items.addAll(response.list);
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		}
		owner.totalCount = response.total;
		owner.page = response.page + 1;
		if (!response.list.isEmpty()) {
			PrivateLetterActivity.saveLetters(owner, response.list);
			PrivateLetterActivity.storeLastTime(owner, response.list);
		}
		owner.adapter.notifyDataSetChanged();
		owner.refreshListView();
	}

	private void fail(String message) {
		PrivateLetterActivity.showMessage(owner, message);
		owner.refreshListView();
	}

	@Override
	public void onServerFault(Object source) {
		fail(((PrivateLetterListRequest) source).response.message);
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
