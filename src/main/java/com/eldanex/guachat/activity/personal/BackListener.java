package com.eldanex.guachat.activity.personal;

import android.view.View;

/** The photo comments' back button: hands the comment count back, as the back key does, and leaves. */
final class BackListener implements View.OnClickListener {
	private final PhotoCommentActivity owner;

	BackListener(PhotoCommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finishWithCommentCount();
		owner.finish();
	}
}
