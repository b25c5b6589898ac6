package com.eldanex.guachat.ui.room;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The content pager moved: the tab bar follows, the message input shows on the two chat pages
 * only, and the private page's unread badge clears when it is shown.
 */
final class RoomPageChangeListener implements ViewPager.OnPageChangeListener {
	final RoomActivity owner;

	RoomPageChangeListener(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		if (owner.tabBar.getSelectedIndex() != position) {
			owner.tabBar.selectTab(owner.tabBar.tabViews[position], false);
		}
		if (position == 1) {
			owner.tabBar.setUnreadBadge(false);
		}
		RoomActivity.updateMessageView(owner, position < 2 ? View.VISIBLE : View.GONE);
		if (position != 0) {
			owner.refreshPanels();
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
