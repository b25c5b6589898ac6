package com.eldanex.guachat.activity.personal;

import android.os.Handler;
import android.os.Message;

/** Once the photo screen is up (message 1), its waiting dialog closes. */
final class PhotoLoadHandler extends Handler {
	private final ShowPhotoActivity owner;

	PhotoLoadHandler(ShowPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ShowPhotoActivity.hideLoading();
		}
	}
}
