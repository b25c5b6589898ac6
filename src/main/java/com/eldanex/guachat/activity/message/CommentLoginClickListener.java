package com.eldanex.guachat.activity.message;

import android.view.View;

import com.eldanex.guachat.util.AppUtils;

/** The logged-out page's button opens the login screen. */
final class CommentLoginClickListener implements View.OnClickListener {
	private final CommentActivity owner;

	CommentLoginClickListener(CommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showLogin(owner);
	}
}
