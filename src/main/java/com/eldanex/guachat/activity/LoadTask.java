package com.eldanex.guachat.activity;

import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.data.LocalWorkManager;

import java.io.File;

/**
 * Looks for the lyrics of the song player's work, off the main thread: a copy of the work on this
 * device with its lyric file has them shown on the player. The singer (anchorId, nickname,
 * headUrl) and the song (songId) are the work's.
 */
final class LoadTask extends Thread {
	private final MusicActivity owner;
	final String nickname;
	final String headUrl;
	final int anchorId;
	final int songId;

	LoadTask(MusicActivity owner, String nickname, String headUrl, int anchorId, int songId) {
		this.owner = owner;
		this.nickname = nickname;
		this.headUrl = headUrl;
		this.anchorId = anchorId;
		this.songId = songId;
	}

	@Override
	public void run() {
		LocalWork work = LocalWorkManager.findWork(owner.workId);
		if (work == null || work.lyricPath == null || !new File(work.lyricPath).isFile()) {
			return;
		}
		final String lyricPath = work.lyricPath;
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.musicView.setLyricFilePath(lyricPath);
				owner.musicView.loadLyrics();
			}
		});
	}
}
