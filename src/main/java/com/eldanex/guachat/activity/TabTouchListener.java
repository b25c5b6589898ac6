package com.eldanex.guachat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on one of the Message tab's sub-tab indicators: tapping the sub-tab already shown asks
 * it to reload (the double click). The touch still goes on to the tab host.
 */
final class TabTouchListener implements View.OnTouchListener {
	private final MessageActivity owner;
	private final int index;

	TabTouchListener(MessageActivity owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && index == owner.currentTab) {
			MessageActivity.sendDoubleClickBroadcast(owner);
		}
		return false;
	}
}
