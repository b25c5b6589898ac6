package com.eldanex.guachat.net.download;

/** Hears how a Downloader's list request ended. */
public interface DownloadListener {
	/** A page: an AudioListItem or RankingSongs (anything else means it could not be read). */
	void onDataLoaded(Object data);

	void onNetworkError();

	/** The server refused the request with this message. */
	void onErrorMessage(String message);
}
