/*
 * Runs one accompaniment download on its own thread: run fetches the lyric file, then the audio,
 * into AccompanyManager's paths. Two volatile flags let the service stop it from another thread,
 * and an abort also deletes both files. Progress is saved and broadcast only while the audio is
 * fetched.
 */
package com.eldanex.guachat.net.download.list;

import android.content.Intent;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.modules.util.Closeables;
import com.eldanex.modules.core.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one accompaniment for the DownloadService: its lyrics, then its audio, telling the
 * progress in percent. At the end the task is done (status 20) and counts as a new download; a
 * failed task is cancelled, so that the next waiting one starts.
 */
final class DownloadThread extends Thread {
	private final DownloadService service;
	private final AccompanyInfo info;
	/**
	 * Checked before each read and between the two fetches, so a stop takes effect within one
	 * buffer.
	 */
	private volatile boolean stopped;
	private volatile boolean aborted;

	DownloadThread(DownloadService service, AccompanyInfo info) {
		this.service = service;
		this.info = info;
	}

	AccompanyInfo getInfo() {
		return info;
	}

	/** Stops at the next read; the service sets the task's status. */
	void stopDownload() {
		stopped = true;
	}

	/** Stops for a deleted task and deletes what was written. */
	void abortDownload() {
		aborted = true;
		stopped = true;
	}

	@Override
	public void run() {
		try {
			// The lyric goes first with counted false, so it sends no progress.
			fetch(AppConfig.hallUrl + "/song/lyric.do?lyric_id=" + info.lyricId, AccompanyManager.getLyricPath(info), false);
			if (!stopped) {
				fetch(AppConfig.hallUrl + "/song/download.do?song_id=" + info.songId, AccompanyManager.getFilePath(info), true);
			}
		} catch (IOException e) {
			// An IOException after a stop falls through to the cleanup below. Otherwise the
			// service cancels the task.
			if (!stopped) {
				service.cancelTask(info);
				return;
			}
		}
		// Deletes both files even when a fetch failed.
		if (aborted) {
			new File(AccompanyManager.getFilePath(info)).delete();
			new File(AccompanyManager.getLyricPath(info)).delete();
		}
		// A plain stop keeps the partial files and leaves the status to the service.
		if (stopped) {
			return;
		}
		info.status = 20;
		info.progress = 100;
		AccompanyManager.update(info);
		GuaGuaApplication.getInstance().addNewDownloadCount();
		service.broadcastStatus(info);
		service.sendBroadcast(new Intent("com.eldanex.chat.action.NEW_DOWNLOAD_NOTICE"));
	}

	private void fetch(String url, String path, boolean counted) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(HttpManager.resolve(url)).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		// When getContentLength gives -1 (no length header), the size stored in info is the
		// divisor.
		long total = connection.getContentLength() > 0 ? connection.getContentLength() : info.totalBytes;
		InputStream in = connection.getInputStream();
		OutputStream out;
		try {
			out = new FileOutputStream(new File(path));
		} catch (IOException e) {
			Closeables.closeQuietly(in);
			connection.disconnect();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = 0;
			int n;
			while (!stopped && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				// A broadcast goes out only when the whole percent rises. For example, with total
				// 100000, the first 8192 bytes give 8, so the next update waits for a read that
				// passes 9000 bytes.
				if (counted && total > 0 && (int) (done * 100 / total) > percent) {
					percent = (int) (done * 100 / total);
					info.progress = percent;
					AccompanyManager.update(info);
					service.broadcastProgress(info);
				}
			}
		} finally {
			Closeables.closeQuietly(out);
			Closeables.closeQuietly(in);
			connection.disconnect();
		}
	}
}
