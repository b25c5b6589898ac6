package com.eldanex.guachat.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.eldanex.guachat.bean.LyricLine;

import java.util.LinkedList;

/**
 * Shows lyrics in a ViewLyricsKLOK2 as a song plays: the line being sung and the next one on the
 * view's two rows, the sung part of the line highlighted as its time goes by. The controller keeps
 * the song's time itself: it runs between resume() and pause(). Before the first line the lights
 * (the children of the light layout) count down its last seconds, one light a second.
 */
public class LyricController implements Runnable {

	private final ViewLyricsKLOK2 view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LinkedList<LyricLine> lyrics = new LinkedList<LyricLine>();
	private LinearLayout lightLayout;
	private int position;
	private long resumedAt;
	private boolean running;
	private int shownLine = -2;

	public LyricController(Activity activity, ViewLyricsKLOK2 view) {
		this(view);
	}

	public LyricController(ViewLyricsKLOK2 view) {
		this.view = view;
	}

	public void setLightLayout(LinearLayout lightLayout) {
		this.lightLayout = lightLayout;
	}

	public void setLyrics(LinkedList<LyricLine> lyrics) {
		this.lyrics = lyrics == null ? new LinkedList<LyricLine>() : lyrics;
		shownLine = -2;
	}

	/** The song's time in milliseconds. */
	public int getPosition() {
		return running ? position + (int) (System.currentTimeMillis() - resumedAt) : position;
	}

	public void resume() {
		if (!running) {
			resumedAt = System.currentTimeMillis();
			running = true;
			handler.post(this);
		}
	}

	public void pause() {
		if (running) {
			position = getPosition();
			running = false;
			handler.removeCallbacks(this);
		}
	}

	/** Goes to this time of the song (milliseconds), running on if it was. */
	public void seekTo(int time) {
		position = time;
		resumedAt = System.currentTimeMillis();
		shownLine = -2;
		refresh();
	}

	/** Back to the song's beginning, stopped. */
	public void reset() {
		pause();
		position = 0;
		shownLine = -2;
		refresh();
	}

	/** Shows the lines of the present time. */
	public void refresh() {
		if (lyrics.isEmpty()) {
			return;
		}
		int time = getPosition();
		int index = -1;
		for (int i = 0; i < lyrics.size() && lyrics.get(i).startTime <= time; i++) {
			index = i;
		}
		if (index != shownLine) {
			shownLine = index;
			int line = Math.max(index, 0);
			if (line % 2 == 0) {
				view.setLyricLine(text(line));
				view.setSecondLyricLine(text(line + 1));
			} else {
				view.setSecondLyricLine(text(line));
				view.setLyricLine(text(line + 1));
			}
			view.progressWidth = 0;
			view.secondProgressWidth = 0;
		}
		if (index >= 0) {
			LyricLine line = lyrics.get(index);
			float done = Math.min(1f, (time - line.startTime) / (float) Math.max(1, line.endTime - line.startTime));
			int words = Math.max(1, line.text.length());
			int word = Math.min(words - 1, (int) (done * words));
			view.updateHighlight(index % 2, words, word, done * words - word, false);
		}
		if (lightLayout != null) {
			int left = index < 0 ? lyrics.getFirst().startTime - time : 0;
			int lights = lightLayout.getChildCount();
			lightLayout.setVisibility(left > 0 && left <= lights * 1000 ? View.VISIBLE : View.GONE);
			for (int i = 0; i < lights; i++) {
				lightLayout.getChildAt(i).setVisibility((left + 999) / 1000 > i ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	private String text(int index) {
		String text = index < lyrics.size() ? lyrics.get(index).text : "";
		return text.length() == 0 ? " " : text;
	}

	@Override
	public void run() {
		refresh();
		if (running) {
			handler.postDelayed(this, 100);
		}
	}
}
