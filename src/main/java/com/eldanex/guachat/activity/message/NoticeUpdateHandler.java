package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads NoticeActivity's first page on a pull, the next one from the footer. */
final class NoticeUpdateHandler implements PullUpdateListener {
	private final NoticeActivity owner;

	NoticeUpdateHandler(NoticeActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		NoticeActivity.loadFirstPage(owner);
	}

	@Override
	public void onLoadMore() {
		NoticeActivity.loadNextPage(owner);
	}
}
