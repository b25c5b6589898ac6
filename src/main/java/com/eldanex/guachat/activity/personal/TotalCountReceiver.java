/*
 * Reacts only to the showTotalcountMainTab action and never reads the intent's extras.
 * showMessageBadge takes no argument, so the broadcast only prompts PrivateActivity to refresh its
 * badge.
 */
package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The unread message count changed: PrivateActivity's badge shows it. */
final class TotalCountReceiver extends BroadcastReceiver {
	private final PrivateActivity owner;

	TotalCountReceiver(PrivateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("showTotalcountMainTab".equals(intent.getAction())) {
			owner.showMessageBadge();
		}
	}
}
