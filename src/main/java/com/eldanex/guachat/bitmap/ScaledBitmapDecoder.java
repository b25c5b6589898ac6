package com.eldanex.guachat.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes picture files, scaled down by powers of two to at most about 1024 pixels a side. */
public final class ScaledBitmapDecoder {

	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
