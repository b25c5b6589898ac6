/*
 * Drops a deleted conversation's rows from PrivateLetterActivity's list, whether the id comes from
 * a broadcast or a direct call.
 */
package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "DEL_PRIVATElETTER_LIST": the conversation with "friendId" was deleted; it leaves the list. */
final class DeleteReceiver extends BroadcastReceiver {
	private final PrivateLetterActivity owner;

	DeleteReceiver(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no friendId extra, no row matches because equals with null is false, yet the list
		// still redraws.
		remove(owner, intent.getStringExtra("friendId"));
	}

	static void remove(PrivateLetterActivity owner, String friendId) {
		// Walks backward so a removal leaves the indexes still to visit in place; each removed row
		// lowers totalCount by one.
		for (int i = owner.adapter.items.size() - 1; i >= 0; i--) {
			if (owner.adapter.items.get(i).friendId.equals(friendId)) {
				owner.adapter.items.remove(i);
				owner.totalCount--;
			}
		}
		owner.adapter.notifyDataSetChanged();
	}
}
