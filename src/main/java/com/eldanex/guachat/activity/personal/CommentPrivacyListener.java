package com.eldanex.guachat.activity.personal;

import android.content.DialogInterface;

/** PrivacySetActivity: who may comment, item 0 everybody, 1 only the users followed. */
final class CommentPrivacyListener implements DialogInterface.OnClickListener {
	private final PrivacySetActivity owner;

	CommentPrivacyListener(PrivacySetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.commentPrivacy = which;
		owner.commentSetting.setText(PrivacyHttpListener.label(which));
	}
}
