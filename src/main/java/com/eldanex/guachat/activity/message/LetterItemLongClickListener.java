/*
 * Stores the pressed conversation's friend id in selectedFriendId, where DeleteConfirmListener
 * reads it, then asks for confirmation.
 */
package com.eldanex.guachat.activity.message;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a conversation offers to delete it. */
final class LetterItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final PrivateLetterActivity owner;

	LetterItemLongClickListener(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A press past the list's end is not consumed; otherwise true consumes it so no ordinary
		// click follows.
		if (position >= owner.adapter.items.size()) {
			return false;
		}
		owner.selectedFriendId = owner.adapter.items.get(position).friendId;
		PrivateLetterActivity.confirmDelete(owner);
		return true;
	}
}
