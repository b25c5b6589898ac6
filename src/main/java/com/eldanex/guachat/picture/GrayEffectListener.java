package com.eldanex.guachat.picture;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

/** The grey effect: no colour. It is drawn into the picture in the background. */
final class GrayEffectListener implements View.OnClickListener {
	private final CropImageActivity owner;

	GrayEffectListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		owner.colorFilter = new ColorMatrixColorFilter(matrix);
		CropImageActivity.startBackgroundJob(owner);
	}
}
