/*
 * Fetches the package on its own thread and streams it to a file in 8 KB chunks, posting each
 * milestone to the handler so the screen updates on the handler's thread. The timeouts are 15 s to
 * connect and 30 s per read. A non-200 reply or an IO error ends in FAILED.
 */
package com.eldanex.guachat.activity;

import android.os.Handler;

import com.eldanex.modules.core.http.HttpManager;
import com.eldanex.modules.util.Closeables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package into the external storage's guachat folder, telling the
 * handler the size (SIZE, arg1 bytes), the progress (PROGRESS, arg1 bytes so far, at each whole
 * percent), and the end (DONE with the file, or FAILED).
 */
final class DownloadThread extends Thread {
	static final int SIZE = 1;
	static final int PROGRESS = 2;
	static final int DONE = 3;
	static final int FAILED = 4;

	private final VersionDownLoadActivity owner;
	private final String url;
	private final Handler handler;

	DownloadThread(VersionDownLoadActivity owner, String url, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		InputStream in = null;
		OutputStream out = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(HttpManager.resolve(url)).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				handler.sendEmptyMessage(FAILED);
				return;
			}
			int total = connection.getContentLength();
			handler.obtainMessage(SIZE, total, 0).sendToTarget();
			File dir = new File(VersionDownLoadActivity.externalStoragePath, "guachat");
			dir.mkdirs();
			// The file takes the URL's last path segment, e.g. a URL ending in /app.apk is saved
			// as app.apk.
			File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int done = 0;
			int percent = -1;
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				// A message is sent only when the whole percent changes, starting at 0% because
				// percent begins at -1, so at most 101 are sent; none are sent when the length is
				// unknown. Keeping done * 100L in long avoids the int overflow that would hit past
				// about 21 MB.
				if (total > 0 && done * 100L / total != percent) {
					percent = (int) (done * 100L / total);
					handler.obtainMessage(PROGRESS, done, 0).sendToTarget();
				}
			}
			out.close();
			// The stream is closed before DONE so a failed close still reports FAILED, and nulled
			// so the finally block does not close it twice.
			out = null;
			handler.obtainMessage(DONE, file).sendToTarget();
		} catch (IOException e) {
			handler.sendEmptyMessage(FAILED);
		} finally {
			Closeables.closeQuietly(in);
			Closeables.closeQuietly(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
