package com.eldanex.guachat.picture;

import android.graphics.Bitmap;

/** Takes the bitmaps an image view no longer shows. */
public interface BitmapRecycler {
	void recycle(Bitmap bitmap);
}
