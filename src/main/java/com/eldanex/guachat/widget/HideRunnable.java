package com.eldanex.guachat.widget;

import android.view.View;

/** Fades the music player's bars out; they are gone once faded, so a tap shows them again. */
final class HideRunnable implements Runnable {
	private final MusicMp3View owner;

	HideRunnable(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideControlBars();
		owner.bottomBar.setVisibility(View.GONE);
		owner.topBar.setVisibility(View.GONE);
	}
}
