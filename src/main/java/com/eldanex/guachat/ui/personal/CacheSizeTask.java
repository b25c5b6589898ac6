package com.eldanex.guachat.ui.personal;

import java.util.Locale;

/**
 * Works out the cache size off the main thread and shows it.
 */
final class CacheSizeTask implements Runnable {

	final SystemSettingActivity owner;

	CacheSizeTask(SystemSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final long size = SystemSettingActivity.computeCacheSize(owner);
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.cacheSize = size;
				owner.cacheSizeView.setText(String.format(Locale.US, "%.2fM", size / 1048576.0));
			}
		});
	}
}
