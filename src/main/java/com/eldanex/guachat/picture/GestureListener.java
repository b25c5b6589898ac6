package com.eldanex.guachat.picture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A double tap on the crop view zooms the picture in twice about the tap, or back out to its fit. */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final CropImageView owner;

	GestureListener(CropImageView owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (owner.getScale() > 1f) {
			owner.zoomAnimated(1f, owner.getWidth() / 2f, owner.getHeight() / 2f, 200f);
		} else {
			owner.zoomAnimated(2f, e.getX(), e.getY(), 200f);
		}
		return true;
	}
}
