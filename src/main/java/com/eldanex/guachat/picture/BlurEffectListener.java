package com.eldanex.guachat.picture;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

/** The soft (hazy) effect: low contrast, lighter. It is drawn into the picture in the background. */
final class BlurEffectListener implements View.OnClickListener {
	private final CropImageActivity owner;

	BlurEffectListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.set(new float[] { 0.6f, 0, 0, 0, 70, 0, 0.6f, 0, 0, 70, 0, 0, 0.6f, 0, 70, 0, 0, 0, 1, 0 });
		owner.colorFilter = new ColorMatrixColorFilter(matrix);
		CropImageActivity.startBackgroundJob(owner);
	}
}
