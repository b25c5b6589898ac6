package com.eldanex.guachat.widget;

import android.view.View;

/**
 * A tap on the video shows its bars, or hides them when they are up; outside full screen the
 * screen is told, so it can show or hide its own parts with them.
 */
final class VideoRootClickListener implements View.OnClickListener {
	private final VideoView owner;

	VideoRootClickListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean shown = owner.bottomBar.getVisibility() != View.VISIBLE;
		if (shown) {
			owner.showControls();
		} else {
			owner.hideControls();
		}
		if (!owner.lyricsEnabled && owner.listener != null) {
			owner.listener.onControlBarShown(shown);
		}
	}
}
