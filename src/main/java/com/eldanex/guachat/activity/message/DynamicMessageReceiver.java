package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A double click on the feed sub-tab (1) reloads the feed. */
final class DynamicMessageReceiver extends BroadcastReceiver {
	private final DynamicActivity owner;

	DynamicMessageReceiver(DynamicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("double_clickname", -1) == 1) {
			owner.refreshList();
		}
	}
}
