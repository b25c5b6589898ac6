package com.eldanex.guachat.activity;

import com.eldanex.guachat.bean.ChannelType;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.HomeRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.TopListView;

/**
 * Loads one grid channel of the home tab: its first page on a pull or a first visit (the cached
 * one first, when the channel list came from the cache), the next page from the list's footer.
 */
final class ChannelController extends HttpListener implements PullUpdateListener {
	private final HomeActivity owner;
	private final int channelId;
	private final ChannelType type;
	private final HomeRequest request;

	ChannelController(HomeActivity owner, int channelId, ChannelType type) {
		this.owner = owner;
		this.channelId = channelId;
		this.type = type;
		request = new HomeRequest(owner.toString());
		request.setHttpListener(this);
	}

	/** Shows the channel's cached first page, if any, then asks for the fresh one. */
	void loadCached() {
		HttpResponse cached = request.getCachedPage(channelId);
		if (cached != null) {
			owner.onChannelLoaded(cached, channelId, type);
		}
		onRefresh();
	}

	@Override
	public void onRefresh() {
		request.requestPage(HomeRequest.FIRST_PAGE, channelId, 0);
	}

	@Override
	public void onLoadMore() {
		request.requestPage(HomeRequest.NEXT_PAGE, channelId, request.response.page + 1);
	}

	private TopListView view() {
		return (TopListView) owner.channelViews.get(channelId);
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = request.response;
		view().listView.toggleReloadButton(false);
		if (request.type == HomeRequest.FIRST_PAGE) {
			owner.onChannelLoaded(response, channelId, type);
		} else {
			owner.onChannelMoreLoaded(response, channelId, type);
		}
		if (response.page + 1 < response.pageCount) {
			view().listView.showTapToLoadMore();
		} else {
			view().listView.hideFooter();
		}
	}

	@Override
	public void onServerFault(Object source) {
		owner.onChannelLoaded(request.response, channelId, type);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail("数据解析失败");
	}

	private void fail(String message) {
		view().pullDownView.completeRefresh(AppUtils.getRefreshTime());
		view().listView.toggleReloadButton(true);
		owner.showMessage(message);
	}
}
