package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.guachat.cache.CacheManager;

import java.util.ArrayList;

/** Keeps a page of the feed on the device, off the main thread. */
final class DynamicCacheThread extends Thread {
	private final DynamicActivity owner;
	private final ArrayList<DynamicItem> list;

	DynamicCacheThread(DynamicActivity owner, ArrayList<DynamicItem> list) {
		this.owner = owner;
		this.list = new ArrayList<DynamicItem>(list);
	}

	@Override
	public void run() {
		CacheManager.saveDynamics(list, String.valueOf(owner.userId));
	}
}
