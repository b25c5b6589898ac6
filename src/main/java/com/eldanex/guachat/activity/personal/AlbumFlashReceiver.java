/*
 * Any broadcast this receiver gets makes PrivateActivity call loadPhotos(4); the intent's contents
 * are not read.
 */
package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The photos changed: PrivateActivity loads its first photos again. */
final class AlbumFlashReceiver extends BroadcastReceiver {
	private final PrivateActivity owner;

	AlbumFlashReceiver(PrivateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing happens until the user info has been loaded.
		if (owner.userInfo != null) {
			owner.loadPhotos(4);
		}
	}
}
