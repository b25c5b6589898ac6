package com.eldanex.guachat.widget;

/** The album list's pull and footer: its first page again, or the page after the last loaded. */
final class AlbumUpdateHandle implements PullUpdateListener {
	static final int PAGE_SIZE = 20;

	private final AlbumListDialog owner;

	AlbumUpdateHandle(AlbumListDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.albumRequest.requestAlbumList(owner.userId, 0, PAGE_SIZE);
	}

	@Override
	public void onLoadMore() {
		int page = owner.albumRequest.response == null ? 0 : owner.albumRequest.response.currentPage + 1;
		owner.albumRequest.requestAlbumList(owner.userId, page, PAGE_SIZE);
	}
}
