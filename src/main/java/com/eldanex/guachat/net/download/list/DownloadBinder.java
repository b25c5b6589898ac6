package com.eldanex.guachat.net.download.list;

import android.os.Binder;

/** What binding to the DownloadService gives: the service itself. */
public class DownloadBinder extends Binder {
	private final DownloadService service;

	DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadService getService() {
		return service;
	}
}
