package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads CommentActivity's first page on a pull, the next one from the footer. */
final class CommentUpdateHandler implements PullUpdateListener {
	private final CommentActivity owner;

	CommentUpdateHandler(CommentActivity owner) {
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
