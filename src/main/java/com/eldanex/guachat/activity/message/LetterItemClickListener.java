/*
 * Clears the tapped conversation's unread count and redraws before opening
 * PrivateLetterDetailActivity with the friend's id, icon and name.
 */
package com.eldanex.guachat.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldanex.guachat.bean.PrivateLetter;

/** A tap on a conversation opens it; its letters are then read. */
final class LetterItemClickListener implements AdapterView.OnItemClickListener {
	private final PrivateLetterActivity owner;

	LetterItemClickListener(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps past the last conversation, such as on a footer row, are ignored.
		if (position >= owner.adapter.items.size()) {
			return;
		}
		PrivateLetter letter = owner.adapter.items.get(position);
		// The badge is cleared locally, so the row shows as read without waiting for a reload.
		letter.unreadCount = 0;
		owner.adapter.notifyDataSetChanged();
		Intent intent = new Intent(owner, PrivateLetterDetailActivity.class);
		intent.putExtra("friendId", letter.friendId);
		intent.putExtra("userIcon", letter.friendIcon);
		intent.putExtra("friendName", letter.friendName);
		owner.startActivity(intent);
	}
}
