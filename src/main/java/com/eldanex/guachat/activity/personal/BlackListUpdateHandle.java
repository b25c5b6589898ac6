package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads BlackListActivity's list: the first page again, or the next page. */
final class BlackListUpdateHandle implements PullUpdateListener {
	private final BlackListActivity owner;

	BlackListUpdateHandle(BlackListActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.refreshBlackList();
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}
}
