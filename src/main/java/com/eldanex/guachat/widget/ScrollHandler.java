package com.eldanex.guachat.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Follows ImageScrollView after a touch ends: while the position still moves it checks again a
 * moment later; once it holds still the view is idle.
 */
final class ScrollHandler extends Handler {
	private final ImageScrollView owner;

	ScrollHandler(ImageScrollView owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != owner.scrollMessageWhat) {
			return;
		}
		int y = owner.getScrollY();
		if (y != owner.lastScrollY) {
			owner.lastScrollY = y;
			owner.currentState = owner.scrollingState;
			sendMessageDelayed(obtainMessage(owner.scrollMessageWhat, owner), 5);
		} else {
			owner.currentState = owner.idleState;
		}
	}
}
