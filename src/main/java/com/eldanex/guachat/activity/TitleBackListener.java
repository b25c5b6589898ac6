/*
 * Finishing the owning activity on click closes the hot song screen and returns to the screen
 * beneath it.
 */
package com.eldanex.guachat.activity;

import android.view.View;

/** HotSongActivity's title back button. */
final class TitleBackListener implements View.OnClickListener {
	private final HotSongActivity owner;

	TitleBackListener(HotSongActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
