package com.eldanex.guachat.widget;

import android.os.AsyncTask;

import com.eldanex.guachat.bean.LyricLine;
import com.eldanex.guachat.util.LyricParser;

import java.util.LinkedList;

/**
 * The lyrics of the video's lyric source (setLyricInfo: an LRC file or text), read off the main
 * thread and then shown in step with the video from the position it is started at; ready once
 * shown.
 */
final class LyricLoadTask extends AsyncTask<Integer, Void, LinkedList<LyricLine>> {
	private final VideoView owner;
	boolean ready;
	private int position;

	LyricLoadTask(VideoView owner) {
		this.owner = owner;
	}

	@Override
	protected LinkedList<LyricLine> doInBackground(Integer... start) {
		position = start[0];
		return LyricParser.parse(owner.lyricSource);
	}

	@Override
	protected void onPostExecute(LinkedList<LyricLine> lyrics) {
		owner.lyricController.setLyrics(lyrics);
		ready = true;
		seekTo(position);
	}

	/** Shows the lyrics from this time of the video (milliseconds). */
	void seekTo(int time) {
		owner.lyricController.seekTo(time);
		owner.lyricController.resume();
	}

	void cancel() {
		cancel(false);
		if (ready) {
			owner.lyricController.pause();
		}
	}
}
