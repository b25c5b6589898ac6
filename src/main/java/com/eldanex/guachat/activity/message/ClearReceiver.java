/*
 * Empties the adapter's in-memory item list and notifies it, so the list view redraws empty.
 */
package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "clear_private_list": the conversations shown are dropped. */
final class ClearReceiver extends BroadcastReceiver {
	private final PrivateLetterActivity owner;

	ClearReceiver(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.adapter.items.clear();
		owner.adapter.notifyDataSetChanged();
	}
}
