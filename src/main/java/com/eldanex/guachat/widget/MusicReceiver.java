package com.eldanex.guachat.widget;

import android.content.Context;

import com.eldanex.guachat.PlayReceiver;

/** Pauses the music player when another player starts (the PLAY broadcast). */
final class MusicReceiver extends PlayReceiver {
	private final MusicMp3View owner;

	MusicReceiver(MusicMp3View owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onPlay() {
		owner.pause();
	}
}
