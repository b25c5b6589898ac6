/*
 * Forwards any broadcast it receives to SingASongActivity's updateDownloadNotice without reading
 * the intent.
 */
package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download ended: SingASongActivity shows the new count. */
final class NewDownloadNoticeReceiver extends BroadcastReceiver {
	private final SingASongActivity owner;

	NewDownloadNoticeReceiver(SingASongActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Which broadcasts arrive here depends on the filter this receiver was registered with.
		owner.updateDownloadNotice();
	}
}
