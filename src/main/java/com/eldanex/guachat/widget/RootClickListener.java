package com.eldanex.guachat.widget;

import android.view.View;

/**
 * A tap on the music player shows its bars, or hides them when they are up; outside full screen
 * the screen is told, so it can show or hide its own parts with them.
 */
final class RootClickListener implements View.OnClickListener {
	private final MusicMp3View owner;

	RootClickListener(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean shown = owner.bottomBar.getVisibility() != View.VISIBLE;
		if (shown) {
			owner.showControlBars();
		} else {
			owner.hideRunnable.run();
		}
		if (!owner.paused && owner.playerListener != null) {
			owner.playerListener.onControlBarShown(shown);
		}
	}
}
