package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads DynamicActivity's newest page on a pull, the next one from the footer. */
final class DynamicUpdateHandler implements PullUpdateListener {
	private final DynamicActivity owner;

	DynamicUpdateHandler(DynamicActivity owner) {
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
