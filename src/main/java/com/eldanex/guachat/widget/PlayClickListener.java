/*
 * Toggles the music player between playing and paused on a tap, calling scheduleHide first.
 */
package com.eldanex.guachat.widget;

import android.view.View;

/** The music player's play/pause buttons. */
final class PlayClickListener implements View.OnClickListener {
	private final MusicMp3View owner;

	PlayClickListener(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.scheduleHide();
		if (owner.isPlaying) {
			owner.pause();
		} else {
			owner.start();
		}
	}
}
