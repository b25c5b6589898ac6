/*
 * Opens ShareActivity with a new ShareController of type 2 on each tap; no photo is put into the
 * intent here.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

/** Shares one's own photo (ShareActivity, type 2: something published). */
final class OwnPhotoShareClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	OwnPhotoShareClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, ShareActivity.class).putExtra("ShareController", new ShareController(2)));
	}
}
