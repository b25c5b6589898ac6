package com.eldanex.guachat.net.download.list;

/** Hears the download broadcasts that a DownloadReceiver gets. */
public interface DownloadListener {
	/** status: 0 stopped, 1 downloading, 2 waiting, 20 done, 30 deleted. */
	void onStatusChanged(int downloadId, int status);

	/** progress in percent. */
	void onProgressChanged(int downloadId, float progress);
}
