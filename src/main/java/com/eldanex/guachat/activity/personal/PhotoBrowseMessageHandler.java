package com.eldanex.guachat.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** While the soft keyboard is open (1) the comment bar shows its send button instead of the comment count; closed (2), the count again. */
final class PhotoBrowseMessageHandler extends Handler {
	private final PhotoBrowseActivity owner;

	PhotoBrowseMessageHandler(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.isEditing = msg.what == 1;
		owner.sendOkLayout.setVisibility(owner.isEditing ? View.VISIBLE : View.GONE);
		owner.sendCountLayout.setVisibility(owner.isEditing ? View.GONE : View.VISIBLE);
	}
}
