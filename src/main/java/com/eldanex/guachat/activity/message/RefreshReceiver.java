package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A double click on the notices sub-tab (4) reloads the list. */
final class RefreshReceiver extends BroadcastReceiver {
	private final NoticeActivity owner;

	RefreshReceiver(NoticeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("double_clickname", -1) == 4) {
			owner.refreshList();
		}
	}
}
