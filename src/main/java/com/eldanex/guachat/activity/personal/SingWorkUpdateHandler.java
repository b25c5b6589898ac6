package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads SingWorkListActivity's list of the song's works: the first page, or the next one. */
final class SingWorkUpdateHandler implements PullUpdateListener {
	private final SingWorkListActivity owner;

	SingWorkUpdateHandler(SingWorkListActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.songListRequest.requestSongWorks(owner.songInfo.getSongId(), 0);
	}

	@Override
	public void onLoadMore() {
		HttpResponse last = owner.songListRequest.response;
		owner.songListRequest.requestSongWorks(owner.songInfo.getSongId(), last == null ? 0 : last.page + 1);
	}
}
