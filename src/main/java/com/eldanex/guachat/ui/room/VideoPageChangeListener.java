package com.eldanex.guachat.ui.room;

import android.support.v4.view.ViewPager;

import com.eldanex.client.room.MessageCounter;

/**
 * The video pager moved to another mic: gifts go to that mic's user by default and the anchor
 * panel shows that user.
 */
final class VideoPageChangeListener implements ViewPager.OnPageChangeListener {
	final BaseRoomActivity owner;

	VideoPageChangeListener(BaseRoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		owner.giftDialog.setSeatIndex(position);
		owner.anchorView.setSeats(MessageCounter.getInstance().getSeats());
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
