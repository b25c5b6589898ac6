package com.eldanex.guachat.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.widget.RemoteImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Success does nothing. Only a failure to read the HD image (IO_ERROR, as when it is not found)
 * passes the same url and view back to owner.imageLoader with GuaGuaApplication.defaultOptions.
 */
final class ImageLoadCallback extends SimpleImageLoadingListener {

	final String url;

	final RemoteImageView imageView;

	final RoomAdapter owner;

	ImageLoadCallback(RoomAdapter owner, String url, RemoteImageView imageView) {
		this.owner = owner;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (failReason != null && failReason.getType() == FailReason.FailType.IO_ERROR) {
			owner.imageLoader.displayImage(url, imageView, GuaGuaApplication.defaultOptions);
		}
	}
}
