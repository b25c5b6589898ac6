/*
 * Closes AlbumListActivity through finish when its back button is clicked; the view's id is not
 * checked.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** The album list's back button. */
final class AlbumListClickListener implements View.OnClickListener {
	private final AlbumListActivity owner;

	AlbumListClickListener(AlbumListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
