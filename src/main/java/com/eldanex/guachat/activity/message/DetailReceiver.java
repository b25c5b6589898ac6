/*
 * Reloads the conversations only when the double-click extra names sub-tab 3; any other value, or
 * a missing extra read as -1, is ignored.
 */
package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A double click on the letters sub-tab (3) reloads the conversations. */
final class DetailReceiver extends BroadcastReceiver {
	private final PrivateLetterActivity owner;

	DetailReceiver(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("double_clickname", -1) == 3) {
			owner.refreshAll();
		}
	}
}
