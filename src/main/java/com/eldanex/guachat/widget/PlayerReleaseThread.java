package com.eldanex.guachat.widget;

import android.media.MediaPlayer;

/**
 * The video is let go of, off the main thread: its lyric task and player; its hide timer, call
 * listener and wake lock go too.
 */
final class PlayerReleaseThread extends Thread {
	private final VideoView owner;
	private final MediaPlayer player;
	private final LyricLoadTask task;

	PlayerReleaseThread(VideoView owner, MediaPlayer player, LyricLoadTask task) {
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
		owner.cancelHide();
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.stopPhoneListening();
				owner.releaseWakeLock();
			}
		});
		owner.releasing = false;
	}
}
