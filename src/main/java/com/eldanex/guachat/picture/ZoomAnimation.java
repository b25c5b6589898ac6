/*
 * Runs one frame of an animated pan and posts itself on the view's handler until the duration has
 * passed. movedX and movedY hold how far earlier frames already moved the picture.
 */
package com.eldanex.guachat.picture;

/** Moves the picture by (totalX, totalY) over the duration (ms), stepX and stepY a millisecond, one step a frame. */
final class ZoomAnimation implements Runnable {
	private final ImageViewTouchBase view;
	private final float duration;
	private final long startTime;
	private final float stepX, stepY, totalX, totalY;
	private float movedX, movedY;

	ZoomAnimation(ImageViewTouchBase view, float duration, long startTime, float stepX, float stepY, float totalX, float totalY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.stepX = stepX;
		this.stepY = stepY;
		this.totalX = totalX;
		this.totalY = totalY;
	}

	@Override
	public void run() {
		float elapsed = Math.min(duration, System.currentTimeMillis() - startTime);
		// The last frame uses the totals themselves, so float error in step × elapsed leaves no
		// drift.
		float x = elapsed < duration ? stepX * elapsed : totalX;
		float y = elapsed < duration ? stepY * elapsed : totalY;
		// Only the change since the last frame is applied, because postTranslate adds to the
		// matrix's current offset.
		view.postTranslate(x - movedX, y - movedY);
		// The translate alone does not reach the screen until the display matrix is set on the
		// view.
		view.setImageMatrix(view.getDisplayMatrix());
		movedX = x;
		movedY = y;
		if (elapsed < duration) {
			view.handler.post(this);
		}
	}
}
