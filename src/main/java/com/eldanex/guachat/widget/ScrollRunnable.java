package com.eldanex.guachat.widget;

/** Moves the photo up or down by stepPerMs a millisecond for 200 ms (one step a frame). */
final class ScrollRunnable implements Runnable {
	private final PhotoBrowImageView owner;
	private final long startTime;
	private final float stepPerMs;

	ScrollRunnable(PhotoBrowImageView owner, long startTime, float stepPerMs) {
		this.owner = owner;
		this.startTime = startTime;
		this.stepPerMs = stepPerMs;
	}

	@Override
	public void run() {
		long elapsed = Math.min(200, System.currentTimeMillis() - startTime);
		float target = stepPerMs * elapsed;
		owner.translateBy(0, target - owner.scrollOffset);
		owner.scrollOffset = target;
		if (elapsed < 200) {
			owner.handler.post(this);
		}
	}
}
