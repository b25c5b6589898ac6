package com.eldanex.guachat.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * A local MV's accompaniment, played with its video by a player of its own at its volume. The voice
 * in the video comes offset milliseconds after the accompaniment, so the accompaniment runs that
 * far ahead of the video (or, with a negative offset, starts that much later).
 */
final class PlayerTask {
	private final VideoView owner;
	private final String path;
	private final int offset;
	private final float volume;
	private final Runnable starter = new PlayerStartRunnable(this);
	MediaPlayer player;

	PlayerTask(VideoView owner, String path, int offset, float volume) {
		this.owner = owner;
		this.path = path;
		this.offset = offset;
		this.volume = volume;
	}

	/** Plays the accompaniment in step with the video, which is at this position (milliseconds). */
	void start(int videoPosition) {
		try {
			if (player == null) {
				player = new MediaPlayer();
				player.setDataSource(path);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setVolume(volume, volume);
				player.prepare();
			}
		} catch (Exception e) {
			// no accompaniment that can be played: the video plays alone
			release();
			return;
		}
		int position = videoPosition + offset;
		player.seekTo(Math.max(0, position));
		owner.handler.removeCallbacks(starter);
		owner.handler.postDelayed(starter, Math.max(0, -position));
	}

	void pause() {
		owner.handler.removeCallbacks(starter);
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	void release() {
		owner.handler.removeCallbacks(starter);
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
