package com.eldanex.guachat.ui.room;

import com.eldanex.guachat.widget.TabBarListener;

/**
 * A tab of the room's tab bar was chosen: the content pager shows its page.
 */
final class RoomTabListener implements TabBarListener {
	final RoomActivity owner;

	RoomTabListener(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(int index) {
		if (owner.pager != null && owner.pager.getCurrentItem() != index) {
			owner.pager.setCurrentItem(index, false);
		}
	}
}
