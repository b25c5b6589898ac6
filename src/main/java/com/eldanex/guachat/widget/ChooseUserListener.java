package com.eldanex.guachat.widget;

import com.eldanex.client.room.model.RoomUser;

/**
 * Hears a GiftSelector: a user chosen, the list closed without a choice, a name typed.
 */
public interface ChooseUserListener {
	void onUserCleared();

	void onUserSelected(RoomUser user);

	void onTextChanged(String text);
}
