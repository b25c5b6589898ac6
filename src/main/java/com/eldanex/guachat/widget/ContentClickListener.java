package com.eldanex.guachat.widget;

import android.view.View;

/** A tap on the music player's bottom bar keeps the bars up a while longer. */
final class ContentClickListener implements View.OnClickListener {
	private final MusicMp3View owner;

	ContentClickListener(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.scheduleHide();
	}
}
