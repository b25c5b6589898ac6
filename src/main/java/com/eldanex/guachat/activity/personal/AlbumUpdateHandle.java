package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.widget.PullUpdateListener;

/** The album list's pull and footer: the user's first page of albums again, or the page after the last loaded. */
final class AlbumUpdateHandle implements PullUpdateListener {
	static final int PAGE_SIZE = 30;

	private final AlbumListActivity owner;

	AlbumUpdateHandle(AlbumListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.request.requestAlbumList(owner.uid, 0, PAGE_SIZE);
	}

	@Override
	public void onLoadMore() {
		int page = owner.request.response == null ? 0 : owner.request.response.currentPage + 1;
		owner.request.requestAlbumList(owner.uid, page, PAGE_SIZE);
	}
}
