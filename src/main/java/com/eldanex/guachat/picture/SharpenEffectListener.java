package com.eldanex.guachat.picture;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

/** The enhance effect: stronger colour and contrast. It is drawn into the picture in the background. */
final class SharpenEffectListener implements View.OnClickListener {
	private final CropImageActivity owner;

	SharpenEffectListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(1.4f);
		matrix.postConcat(new ColorMatrix(new float[] { 1.2f, 0, 0, 0, -25, 0, 1.2f, 0, 0, -25, 0, 0, 1.2f, 0, -25, 0, 0, 0, 1, 0 }));
		owner.colorFilter = new ColorMatrixColorFilter(matrix);
		CropImageActivity.startBackgroundJob(owner);
	}
}
