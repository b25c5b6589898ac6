/*
 * Runs one frame of an animated zoom about a fixed point and posts itself on the view's handler
 * until the duration has passed. For example, oldScale 1, incrementPerMs 0.005 and duration 200
 * give scale 1.5 at 100 ms and 2 from 200 ms on, because elapsed is capped at the duration.
 */
package com.eldanex.guachat.picture;

/** Zooms the picture from oldScale by incrementPerMs a millisecond about the centre, over the duration (ms). */
final class ScaleAnimation implements Runnable {
	private final ImageViewTouchBase view;
	private final float duration;
	private final long startTime;
	private final float oldScale, incrementPerMs, centerX, centerY;

	ScaleAnimation(ImageViewTouchBase view, float duration, long startTime, float oldScale, float incrementPerMs,
			float centerX, float centerY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.oldScale = oldScale;
		this.incrementPerMs = incrementPerMs;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void run() {
		float elapsed = Math.min(duration, System.currentTimeMillis() - startTime);
		// The scale is worked out from the start time each frame, not added step by step, so late
		// frames skip ahead.
		view.zoomAt(oldScale + incrementPerMs * elapsed, centerX, centerY);
		if (elapsed < duration) {
			view.handler.post(this);
		}
	}
}
