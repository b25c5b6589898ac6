package com.eldanex.guachat.widget;

/** Zooms the photo from its scale by deltaPerMs a millisecond about the focal point for 200 ms (one step a frame). */
final class ZoomRunnable implements Runnable {
	private final PhotoBrowImageView owner;
	private final long startTime;
	private final float startScale, deltaPerMs, focalX, focalY;

	ZoomRunnable(PhotoBrowImageView owner, long startTime, float startScale, float deltaPerMs, float focalX, float focalY) {
		this.owner = owner;
		this.startTime = startTime;
		this.startScale = startScale;
		this.deltaPerMs = deltaPerMs;
		this.focalX = focalX;
		this.focalY = focalY;
	}

	@Override
	public void run() {
		long elapsed = Math.min(200, System.currentTimeMillis() - startTime);
		owner.zoomAt(startScale + deltaPerMs * elapsed, focalX, focalY);
		if (elapsed < 200) {
			owner.handler.post(this);
		}
	}
}
