package com.eldanex.guachat.bitmap;

import com.eldanex.guachat.util.StorageManager;
import com.eldanex.modules.util.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The picture files of the image cache folder, each named by its cache key. */
public final class BitmapLoader {

	private static final BitmapLoader instance = new BitmapLoader();

	public static BitmapLoader getInstance() {
		return instance;
	}

	public String getCachePath(String cacheKey) {
		return StorageManager.getInstance().getImageCacheDir() + cacheKey;
	}

	public boolean deleteFile(File file) {
		return file.delete();
	}

	/** Copies the file into the cache under the key; false when it can't be read or written. */
	public boolean loadTo(String cacheKey, File source) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(getCachePath(cacheKey));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			Closeables.closeQuietly(in);
			Closeables.closeQuietly(out);
		}
	}
}
