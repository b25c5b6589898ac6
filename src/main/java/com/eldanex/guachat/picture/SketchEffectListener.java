package com.eldanex.guachat.picture;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

/** The sketch effect: grey turned to its negative, a pencil look. It is drawn into the picture in the background. */
final class SketchEffectListener implements View.OnClickListener {
	private final CropImageActivity owner;

	SketchEffectListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		matrix.postConcat(new ColorMatrix(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 }));
		owner.colorFilter = new ColorMatrixColorFilter(matrix);
		CropImageActivity.startBackgroundJob(owner);
	}
}
