package com.eldanex.guachat.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the subscription list when the user logs in or out while it shows.
 */
final class AuthReceiver extends BroadcastReceiver {

	final MySubscriptionFragment owner;

	AuthReceiver(MySubscriptionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner.subscriptionView.getRefreshListView() != null) {
			owner.refreshIfDue();
		}
	}
}
