package com.eldanex.guachat.widget;

import android.view.View;

/**
 * The music player's full-screen button and the full screen's back button: each switches between
 * full screen (the player's paused flag) and the normal layout, which the screen is told of.
 */
final class PrevNextClickListener implements View.OnClickListener {
	private final MusicMp3View owner;

	PrevNextClickListener(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.paused = !owner.paused;
		if (owner.playerListener != null) {
			owner.playerListener.onFullscreen(owner.paused);
		}
	}
}
