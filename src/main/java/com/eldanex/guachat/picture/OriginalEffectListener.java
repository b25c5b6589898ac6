package com.eldanex.guachat.picture;

import android.view.View;

/** The "original" effect: the picture as it was read, without effects. */
final class OriginalEffectListener implements View.OnClickListener {
	private final CropImageActivity owner;

	OriginalEffectListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CropImageActivity.restoreOriginalImage(owner);
	}
}
