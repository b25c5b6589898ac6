package com.eldanex.guachat.widget;

import com.eldanex.client.room.model.RoomUser;

/**
 * Hears the user chosen in a GiftSelector.
 */
public interface ChooseUserListener {
	void onUserChosen(RoomUser user);
}
