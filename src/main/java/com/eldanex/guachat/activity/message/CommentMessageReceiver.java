/*
 * Reads the double-click extra, which defaults to -1 when absent. It refreshes only when the extra
 * names this screen's sub-tab, 2, and ignores broadcasts for other sub-tabs.
 */
package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A double click on the comments sub-tab (2) reloads the list. */
final class CommentMessageReceiver extends BroadcastReceiver {
	private final CommentActivity owner;

	CommentMessageReceiver(CommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("double_clickname", -1) == 2) {
			owner.refreshList();
		}
	}
}
