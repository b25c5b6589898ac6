package com.eldanex.guachat.widget;

import com.eldanex.client.room.model.RoomUser;

/**
 * The gift panel's receiver was chosen: the receiver button shows the name.
 */
final class GiftChooseUserListener implements ChooseUserListener {
	final GiftDialog owner;

	GiftChooseUserListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onUserChosen(RoomUser user) {
		owner.selectedName = user.name;
		if (owner.sendButton != null) {
			owner.sendButton.setText(user.name);
		}
	}
}
