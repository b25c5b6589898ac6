package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The photos changed (albumphotolist_flash): the photo wall loads its first page again. */
final class AlbumPhotoRefreshReceiver extends BroadcastReceiver {
	private final AlbumPhotoListActivity owner;

	AlbumPhotoRefreshReceiver(AlbumPhotoListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.reload();
	}
}
