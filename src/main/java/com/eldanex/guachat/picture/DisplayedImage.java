package com.eldanex.guachat.picture;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap as the crop view shows it: the bitmap and the rotation (degrees, a multiple of 90) it is
 * shown at. Its width and height are the shown ones (swapped when the bitmap lies on its side).
 */
final class DisplayedImage {
	private Bitmap bitmap;
	private int rotation;

	DisplayedImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	int getRotation() {
		return rotation;
	}

	void setRotation(int rotation) {
		this.rotation = rotation % 360;
	}

	private boolean isSideways() {
		return rotation / 90 % 2 != 0;
	}

	/** Turns the bitmap about its centre and puts the turned picture's corner at 0,0. */
	Matrix getRotationMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap != null && rotation != 0) {
			matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			matrix.postTranslate(getBitmapWidth() / 2f, getBitmapHeight() / 2f);
		}
		return matrix;
	}

	int getBitmapWidth() {
		return bitmap == null ? 0 : isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	int getBitmapHeight() {
		return bitmap == null ? 0 : isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}
}
