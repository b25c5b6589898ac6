package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads the comment thread's first page on a pull, the next one from the footer. */
final class DetailUpdateHandler implements PullUpdateListener {
	private final CommentDetailActivity owner;

	DetailUpdateHandler(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}
}
