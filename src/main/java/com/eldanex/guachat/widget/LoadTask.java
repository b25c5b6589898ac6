package com.eldanex.guachat.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * Plays the music set by setMusicInfo from a position (milliseconds): its player is prepared off the
 * main thread, then started there. cancel() stops and releases it.
 */
final class LoadTask extends AsyncTask<Integer, Void, MediaPlayer> {
	private final MusicMp3View owner;
	private MediaPlayer player;

	LoadTask(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	protected MediaPlayer doInBackground(Integer... position) {
		MediaPlayer music = new MediaPlayer();
		try {
			music.setDataSource(owner.musicPath);
			music.setAudioStreamType(AudioManager.STREAM_MUSIC);
			music.prepare();
			music.seekTo(position[0]);
			return music;
		} catch (Exception e) {
			music.release();
			return null;
		}
	}

	@Override
	protected void onPostExecute(MediaPlayer music) {
		player = music;
		if (music != null) {
			music.start();
		}
	}

	@Override
	protected void onCancelled(MediaPlayer music) {
		if (music != null) {
			music.release();
		}
	}

	void cancel() {
		cancel(false);
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
