package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** An unfollow made on a user's page: the follows list shown reloads. */
final class CancelAttentionReceiver extends BroadcastReceiver {
	private final PersonListActivity owner;

	CancelAttentionReceiver(PersonListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.pullDownView.beginRefresh();
		owner.refreshHandler.onRefresh();
	}
}
