package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The photos changed (albumphotolist_flash): the album list loads its first page again. */
final class AlbumListRefreshReceiver extends BroadcastReceiver {
	private final AlbumListActivity owner;

	AlbumListRefreshReceiver(AlbumListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshData();
	}
}
