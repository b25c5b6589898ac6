package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.widget.PullUpdateListener;

/** In a conversation both a pull and the footer bring the older letters. */
final class MessageUpdateHandler implements PullUpdateListener {
	private final PrivateLetterDetailActivity owner;

	MessageUpdateHandler(PrivateLetterDetailActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		PrivateLetterDetailActivity.loadNextPage(owner);
	}

	@Override
	public void onLoadMore() {
		PrivateLetterDetailActivity.loadNextPage(owner);
	}
}
