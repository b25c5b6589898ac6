package com.eldanex.guachat.activity.personal;

import android.view.View;

/** The album picker's back button: leaves without an album. */
final class AlbumSelectedClickListener implements View.OnClickListener {
	private final AlbumListselectedActivity owner;

	AlbumSelectedClickListener(AlbumListselectedActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
