package com.eldanex.guachat.picture;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

/** The relief effect: grey with hard contrast. It is drawn into the picture in the background. */
final class ReliefEffectListener implements View.OnClickListener {
	private final CropImageActivity owner;

	ReliefEffectListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		matrix.postConcat(new ColorMatrix(new float[] { 2, 0, 0, 0, -128, 0, 2, 0, 0, -128, 0, 0, 2, 0, -128, 0, 0, 0, 1, 0 }));
		owner.colorFilter = new ColorMatrixColorFilter(matrix);
		CropImageActivity.startBackgroundJob(owner);
	}
}
