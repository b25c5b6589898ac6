package com.eldanex.guachat.picture;

import android.view.View;

/** The crop screen's confirm button: the part in the box is cut out, turned and saved. */
final class ConfirmClickListener implements View.OnClickListener {
	private final CropImageActivity owner;

	ConfirmClickListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CropImageActivity.saveCroppedImage(owner);
	}
}
