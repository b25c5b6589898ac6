package com.eldanex.guachat.widget;

import android.media.MediaPlayer;

/**
 * The video's surface is gone: off the main thread, its lyric task stops and its player pauses
 * (a player the view still keeps is bound to the next surface) or, once dropped, is released.
 */
final class SurfaceReleaseThread extends Thread {
	private final VideoView owner;
	private final MediaPlayer player;
	private final LyricLoadTask task;

	SurfaceReleaseThread(VideoView owner, MediaPlayer player, LyricLoadTask task) {
		this.owner = owner;
		this.player = player;
		this.task = task;
	}

	@Override
	public void run() {
		if (task != null) {
			task.cancel();
		}
		if (player != owner.player) {
			player.release();
		} else if (player.isPlaying()) {
			player.pause();
		}
		owner.releasing = false;
	}
}
