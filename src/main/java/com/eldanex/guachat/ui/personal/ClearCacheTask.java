package com.eldanex.guachat.ui.personal;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Empties the image cache (memory and disk) off the main thread, then closes the progress dialog.
 */
final class ClearCacheTask implements Runnable {

	final SystemSettingActivity owner;

	ClearCacheTask(SystemSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.progressDialog.dismiss();
				owner.delayedCheck();
			}
		});
	}
}
