package com.eldanex.guachat.picture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

/**
 * The crop screen's work off the main thread: the chosen effect (the screen's colour filter) is
 * drawn into a copy of the picture, which then replaces it on the screen (keeping the zoom) and in
 * what is cropped. Without an effect the view only lays the picture out again once the job is done,
 * which places the crop box (a picture read before the view's first layout is shown during it, too
 * late for the box).
 */
final class BackgroundJob implements Runnable {
	private final CropImageActivity owner;

	BackgroundJob(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ColorFilter filter = owner.colorFilter;
		Bitmap source = owner.sourceBitmap;
		if (filter == null || source == null) {
			owner.handler.post(new Runnable() {
				@Override
				public void run() {
					owner.cropView.requestLayout();
				}
			});
			return;
		}
		final Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(filter);
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				Bitmap old = owner.sourceBitmap;
				owner.sourceBitmap = result;
				owner.cropView.setDisplayBitmap(new DisplayedImage(result), false);
				old.recycle();
			}
		});
	}
}
