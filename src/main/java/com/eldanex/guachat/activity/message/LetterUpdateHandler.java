package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads PrivateLetterActivity's first page on a pull, the next one from the footer. */
final class LetterUpdateHandler implements PullUpdateListener {
	private final PrivateLetterActivity owner;

	LetterUpdateHandler(PrivateLetterActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		PrivateLetterActivity.loadFirstPage(owner);
	}

	@Override
	public void onLoadMore() {
		PrivateLetterActivity.loadNextPage(owner);
	}
}
