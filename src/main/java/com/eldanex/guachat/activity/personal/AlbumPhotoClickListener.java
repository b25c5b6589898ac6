/*
 * Closes AlbumPhotoListActivity with finish on a click of its back button, whatever view was
 * clicked.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** The album's photo wall's back button. */
final class AlbumPhotoClickListener implements View.OnClickListener {
	private final AlbumPhotoListActivity owner;

	AlbumPhotoClickListener(AlbumPhotoListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
