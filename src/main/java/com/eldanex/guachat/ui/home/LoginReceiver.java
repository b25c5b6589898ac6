package com.eldanex.guachat.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the grid when the user logs in or out, follows an anchor or comes back from a room.
 */
final class LoginReceiver extends BroadcastReceiver {

	final HomeFragmentGrid owner;

	LoginReceiver(HomeFragmentGrid owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refresh();
	}
}
