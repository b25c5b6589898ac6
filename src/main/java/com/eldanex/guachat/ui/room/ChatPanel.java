package com.eldanex.guachat.ui.room;

import android.content.Context;
import android.widget.LinearLayout;

import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.model.ShareData;

/**
 * The room page that the room's events keep current: the room's name and the list of its users,
 * with the tab that counts them.
 */
public abstract class ChatPanel extends LinearLayout {

	public TabView tabView;

	public ChatPanel(Context context) {
		super(context);
	}

	/** The room's name (roomName) and id (roomId) changed. */
	public abstract void updateShareData(ShareData data);

	/** Shows the session's users again; returns how many there are. */
	public abstract int refreshUsers();

	public abstract void removeUser(long userId);

	public abstract void updateUser(RoomUser user);
}
