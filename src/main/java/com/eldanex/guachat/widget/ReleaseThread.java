package com.eldanex.guachat.widget;

import android.media.MediaPlayer;

/** Lets go of the music player's player (and its music task) off the main thread. */
final class ReleaseThread extends Thread {
	private final MusicMp3View owner;
	private final MediaPlayer player;
	private final LoadTask task;

	ReleaseThread(MusicMp3View owner, MediaPlayer player, LoadTask task) {
		this.owner = owner;
		this.player = player;
		this.task = task;
	}

	@Override
	public void run() {
		if (task != null) {
			task.cancel();
		}
		player.release();
		owner.releasing = false;
	}
}
