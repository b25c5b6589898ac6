package com.eldanex.guachat.activity.personal;

import android.os.Handler;
import android.os.Message;

import com.eldanex.guachat.util.AppUtils;

/** A moment after a comment was sent: the keyboard closes and the box lets go of the focus. */
final class PhotoBrowseDelayHandler extends Handler {
	private final PhotoBrowseActivity owner;

	PhotoBrowseDelayHandler(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		AppUtils.hideSoftInput(owner.sendMessageEditText, owner);
		owner.sendMessageEditText.clearFocus();
	}
}
