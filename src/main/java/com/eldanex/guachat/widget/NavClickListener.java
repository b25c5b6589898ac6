package com.eldanex.guachat.widget;

import android.view.View;

/**
 * The video's full-screen button and the full screen's back button: each switches between full
 * screen (the view's lyricsEnabled, the lyrics showing over the whole screen) and the normal
 * layout, which the screen is told of.
 */
final class NavClickListener implements View.OnClickListener {
	private final VideoView owner;

	NavClickListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.lyricsEnabled = !owner.lyricsEnabled;
		if (owner.listener != null) {
			owner.listener.onFullscreen(owner.lyricsEnabled);
		}
	}
}
