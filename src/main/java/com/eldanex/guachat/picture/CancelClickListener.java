package com.eldanex.guachat.picture;

import android.app.Activity;
import android.view.View;

/** The crop screen's back button: leaves without a picture. */
final class CancelClickListener implements View.OnClickListener {
	private final CropImageActivity owner;

	CancelClickListener(CropImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setResult(Activity.RESULT_CANCELED);
		owner.finish();
	}
}
