package com.eldanex.guachat.adapter;

import android.graphics.Bitmap;

import com.b.a.b.a.a_2;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.widget.RemoteImageView;

/**
 * Success does nothing. Only an HDIMAGE_NOTFOUND failure passes the same url and view back to
 * owner.imageLoader with GuaGuaApplication.defaultImageOptions.
 */
final class ImageLoadCallback implements com.b.a.b.a.g {

	final String url;

	final RemoteImageView imageView;

	final RoomAdapter owner;

	ImageLoadCallback(RoomAdapter owner, String url, RemoteImageView imageView) {
		this.owner = owner;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void a(Bitmap bitmap) {
	}

	@Override
	public void a(a_2 failReason) {
		if (failReason != null && failReason.a() == com.b.a.b.a.b.HDIMAGE_NOTFOUND) {
			owner.imageLoader.a(url, imageView, GuaGuaApplication.defaultImageOptions);
		}
	}
}
