package com.eldanex.guachat.util;

import android.content.Context;

import com.eldanex.guachat.GuaGuaApplication;

import java.io.File;

/**
 * The karaoke side's folders (music, accompaniments, video, images, cache) under the app's external files folder,
 * or its internal one when there is no external storage. Each path ends with "/" and exists.
 */
public final class StorageManager {

	private static final StorageManager instance = new StorageManager();

	public static StorageManager getInstance() {
		return instance;
	}

	private String dir(String name) {
		Context context = GuaGuaApplication.getInstance();
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, name);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	public String getMusicDir() {
		return dir("music");
	}

	public String getAccompanyDir() {
		return dir("accompany");
	}

	public String getVideoDir() {
		return dir("video");
	}

	public String getImageCacheDir() {
		return dir("image");
	}

	public String getCachePath() {
		return dir("cache");
	}
}
