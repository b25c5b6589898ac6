/*
 * Runs on its looper's thread and turns DownloadThread's messages into screen updates: the total
 * size, the percent and bytes so far, and at the end either an install request for the downloaded
 * file or a failure text.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.eldanex.guachat.R;

import java.io.File;
import java.util.Locale;

/** Shows the download's size and progress; at the end offers the package to the installer. */
final class DownloadHandler extends Handler {
	private final VersionDownLoadActivity owner;
	private int total;

	DownloadHandler(VersionDownLoadActivity owner) {
		this.owner = owner;
	}

	private static String megabytes(int bytes) {
		// Converts bytes to megabytes with two decimals, e.g. 3145728 bytes gives "3.00M";
		// Locale.US keeps the decimal point a dot.
		return String.format(Locale.US, "%.2fM", bytes / 1048576f);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DownloadThread.SIZE:
			total = msg.arg1;
			owner.progressBar.setMax(100);
			owner.totalSizeText.setText(megabytes(total));
			break;
		case DownloadThread.PROGRESS:
			// The multiplication is done in long so bytes times 100 cannot overflow int.
			int percent = (int) (msg.arg1 * 100L / total);
			owner.progressBar.setProgress(percent);
			owner.currentSizeText.setText(megabytes(msg.arg1));
			owner.processText.setText(percent + "%");
			break;
		case DownloadThread.DONE:
			owner.processText.setText(R.string.download_complete);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.startActivity(install);
			break;
		default:
			owner.processText.setText(R.string.download_failed);
			break;
		}
	}
}
