package com.eldanex.guachat.widget;

import android.widget.Scroller;

/**
 * Rolls PullDownView's bar by a distance over a short animation, handing each frame's step to
 * handleScroll as a roll-back step (at least one step, so the state machine always moves on).
 */
final class PullScroller implements Runnable {
	private final PullDownView owner;
	private final Scroller scroller;
	private int lastY;
	/** One frame, in milliseconds. */
	private static final int FRAME = 16;

	PullScroller(PullDownView owner) {
		this.owner = owner;
		scroller = new Scroller(owner.getContext());
	}

	void startScroll(int distance) {
		owner.removeCallbacks(this);
		scroller.startScroll(0, 0, 0, distance, 300);
		lastY = 0;
		owner.post(this);
	}

	@Override
	public void run() {
		boolean more = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		owner.handleScroll(y - lastY, false);
		lastY = y;
		if (more && !scroller.isFinished()) {
			owner.postDelayed(this, FRAME);
		}
	}
}
