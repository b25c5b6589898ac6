package com.eldanex.guachat.ui.room;

import android.content.Context;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.guachat.R;

/**
 * The heading of the room page's user list: how many users the room holds.
 */
public class TabView extends TextView {

	public TabView(Context context) {
		super(context);
		refresh();
	}

	public void refresh() {
		setText(getContext().getString(R.string.room_user_count, MessageCounter.getInstance().getUsers().size()));
	}
}
