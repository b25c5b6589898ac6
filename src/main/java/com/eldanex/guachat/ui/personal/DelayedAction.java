package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.R;

/**
 * After the cache is cleared: says so and shows the new size.
 */
final class DelayedAction implements Runnable {

	final SystemSettingActivity owner;

	DelayedAction(SystemSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showToast(R.string.clear_cache_done);
		new Thread(new CacheSizeTask(owner)).start();
	}
}
