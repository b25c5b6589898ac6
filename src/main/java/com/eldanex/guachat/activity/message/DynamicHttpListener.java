package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.guachat.net.api.DynamicRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;

import java.util.ArrayList;

/**
 * DynamicActivity's pages: a first page (10001) replaces the feed, a further one is added; the
 * last item becomes the paging position and the page is kept on the device. A failure says why
 * and offers a reload.
 */
final class DynamicHttpListener extends HttpListener {
	private final DynamicActivity owner;

	DynamicHttpListener(DynamicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		DynamicRequest request = (DynamicRequest) source;
		HttpResponse response = request.response;
		ArrayList<DynamicItem> list = response.list;
		if (request.type == 10001) {
			owner.adapter.items.clear();
		}
		owner.lastCount = owner.adapter.items.size();
		owner.adapter.items.addAll(list);
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		}
		if (!list.isEmpty()) {
			owner.saveLastPosition(list);
			owner.cacheDynamics(list);
		}
		owner.firstLoad = false;
		owner.adapter.notifyDataSetChanged();
		owner.listView.toggleReloadButton(false);
		owner.updateRefreshTime();
	}

	private void fail(String message) {
		owner.showRequestMessage(message);
		owner.updateRefreshTime();
		owner.listView.toggleReloadButton(true);
	}

	@Override
	public void onServerFault(Object source) {
		fail(((DynamicRequest) source).response.message);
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
