/*
 * Merges each polled list into the open conversation, sorting and redrawing only when the merge
 * changed the number of letters.
 */
package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guachat.bean.PrivateMessage;

import java.util.ArrayList;

/** PrivateLetterService has polled the conversation: new letters join it. */
final class MessageReceiver extends BroadcastReceiver {
	private final PrivateLetterDetailActivity owner;

	MessageReceiver(PrivateLetterDetailActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onReceive(Context context, Intent intent) {
		ArrayList<PrivateMessage> polled = (ArrayList<PrivateMessage>) intent
				.getSerializableExtra(PrivateLetterDetailActivity.PRIVATE_LIST_KEY);
		// An intent without the list extra is ignored.
		if (polled == null) {
			return;
		}
		int before = owner.adapter.items.size();
		owner.mergeMessages(owner.adapter.items, polled, true);
		// If the poll added nothing, the size is unchanged and no sort or redraw happens.
		if (owner.adapter.items.size() != before) {
			owner.adapter.sortItems();
			owner.adapter.notifyDataSetChanged();
		}
	}
}
