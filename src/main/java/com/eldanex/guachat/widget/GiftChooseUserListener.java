package com.eldanex.guachat.widget;

import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.R;

/**
 * The gift panel's receiver was chosen: the receiver button shows the name and loses the pressed
 * look it took when the list opened.
 */
final class GiftChooseUserListener implements ChooseUserListener {
	final GiftDialog owner;

	GiftChooseUserListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onUserCleared() {
		if (owner.sendButton != null) {
			owner.sendButton.setBackgroundResource(R.drawable.pic_shadow);
		}
	}

	@Override
	public void onUserSelected(RoomUser user) {
		owner.selectedName = user.name;
		if (owner.sendButton != null) {
			owner.sendButton.setText(user.name);
		}
	}

	@Override
	public void onTextChanged(String text) {
		if (owner.sendButton != null) {
			owner.sendButton.setText(text);
		}
	}
}
