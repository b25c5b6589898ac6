package com.eldanex.guachat.image;

import com.eldanex.guachat.widget.RemoteImageView;

import java.util.Iterator;

/**
 * The pictures already read from the image cache folder and held in memory (RemoteImageView's),
 * asked for by cache key: an entry here keeps a URL showing the picture read before, whatever its
 * file now holds.
 */
public final class DiskCache {

	private static final DiskCache instance = new DiskCache();

	public static DiskCache getInstance() {
		return instance;
	}

	public boolean exists(String cacheKey) {
		for (String url : RemoteImageView.imageCache.keySet()) {
			if (RemoteImageView.toCacheKey(url).equals(cacheKey)) {
				return true;
			}
		}
		return false;
	}

	public void remove(String cacheKey) {
		Iterator<String> urls = RemoteImageView.imageCache.keySet().iterator();
		while (urls.hasNext()) {
			if (RemoteImageView.toCacheKey(urls.next()).equals(cacheKey)) {
				urls.remove();
			}
		}
	}
}
