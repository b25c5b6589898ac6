package com.eldanex.guachat.ui.room;

import android.view.View;

/**
 * A tap on the room's title shows the room page (its name, id and users).
 */
final class TitleClickListener implements View.OnClickListener {
	final RoomActivity owner;

	TitleClickListener(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.pager.setCurrentItem(owner.pages.indexOf(owner.roomInfoPage), false);
	}
}
