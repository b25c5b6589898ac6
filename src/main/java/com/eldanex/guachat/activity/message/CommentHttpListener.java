/*
 * Each success sets the next page to fetch to the received page plus one, so an answer for page 0
 * leads to a request for page 1. It also clears the first-load flag, and onLoadComplete then
 * settles the refresh and the footer from the response.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.CommentListRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * CommentActivity's pages: a first page (10001) replaces the list, a further one is added. A
 * failure ends the refresh, says why and turns the footer into a reload button.
 */
final class CommentHttpListener extends HttpListener {
	private final CommentActivity owner;

	CommentHttpListener(CommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		CommentListRequest request = (CommentListRequest) source;
		HttpResponse response = request.response;
		if (request.type == 10001) {
			owner.adapter.items.clear();
		}
		owner.adapter.items.addAll(response.list);
		owner.page = response.page + 1;
		owner.firstLoad = false;
		owner.adapter.notifyDataSetChanged();
		// Takes down any reload button left by an earlier failure before the footer is set.
		owner.listView.toggleReloadButton(false);
		owner.onLoadComplete(response);
	}

	/**
	 * All three failure callbacks come through here, so the pull-down always stops refreshing.
	 */
	private void fail(String message) {
		owner.showRequestMessage(message);
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.listView.toggleReloadButton(true);
	}

	@Override
	public void onServerFault(Object source) {
		fail(((CommentListRequest) source).response.message);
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
