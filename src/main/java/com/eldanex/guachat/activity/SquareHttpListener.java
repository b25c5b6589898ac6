/*
 * Handles search answers for both square tabs, branching on the request's type: the apps list or,
 * for any other type, the users list, each with its own items, adapter, pull-down and list view.
 * The adapter is created on the first answer and reused after that. The tab group is re-enabled on
 * every outcome.
 */
package com.eldanex.guachat.activity;

import com.eldanex.guachat.adapter.SquareAppAdapter;
import com.eldanex.guachat.adapter.SquareUserAdapter;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.SearchRequest;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;

import java.util.Date;

/**
 * The square's answers: page 0 replaces the users (or apps), a further page is added; the footer
 * offers more while pages are left. A failure ends the refresh and turns the footer into a reload
 * button.
 */
final class SquareHttpListener extends HttpListener {
	private final SquareActivity owner;

	SquareHttpListener(SquareActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		SearchRequest request = (SearchRequest) source;
		HttpResponse response = request.response;
		// currentPage holds the last page received, whichever tab it came for.
		owner.currentPage = response.page;
		if (request.type == SearchRequest.APPS) {
			if (response.page == 0) {
				owner.appItems.clear();
			}
			owner.appItems.addAll(response.list);
			if (owner.appAdapter == null) {
				owner.appAdapter = new SquareAppAdapter(owner, owner.appItems);
				owner.appList.setAdapter(owner.appAdapter);
			}
			owner.appAdapter.notifyDataSetChanged();
			// More pages remain while the next index is below the count: page 0 of 3 gives 1 < 3,
			// so the footer offers more; page 2 of 3 gives 3 < 3, false, so the footer hides.
			done(owner.appPullDown, owner.appList, response.page + 1 < response.pageCount);
		} else {
			if (response.page == 0) {
				owner.userItems.clear();
			}
			owner.userItems.addAll(response.list);
			if (owner.userAdapter == null) {
				owner.userAdapter = new SquareUserAdapter(owner, owner.userItems);
				owner.userList.setAdapter(owner.userAdapter);
			}
			owner.userAdapter.notifyDataSetChanged();
			done(owner.userPullDown, owner.userList, response.page + 1 < response.pageCount);
		}
	}

	private void done(PullDownView pullDown, MyListView list, boolean more) {
		owner.tabGroup.setEnabled(true);
		pullDown.completeRefresh(owner.dateFormat.format(new Date()));
		// Takes down any reload button left by an earlier failure before the footer state is set.
		list.toggleReloadButton(false);
		if (more) {
			list.showTapToLoadMore();
		} else {
			list.hideFooter();
		}
	}

	private void fail(Object source, String message) {
		// The request's type picks which tab's pull-down and list to reset, as on success.
		boolean apps = ((SearchRequest) source).type == SearchRequest.APPS;
		owner.tabGroup.setEnabled(true);
		(apps ? owner.appPullDown : owner.userPullDown).completeRefresh(owner.dateFormat.format(new Date()));
		(apps ? owner.appList : owner.userList).toggleReloadButton(true);
		owner.showMessage(message);
	}

	@Override
	public void onServerFault(Object source) {
		// A server fault shows the server's own message; connection and parse errors show fixed
		// texts.
		fail(source, ((SearchRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail(source, "网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail(source, "数据解析失败");
	}
}
