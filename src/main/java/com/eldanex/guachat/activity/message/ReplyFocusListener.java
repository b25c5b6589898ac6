package com.eldanex.guachat.activity.message;

import android.view.View;

/** Typing in the box closes the quick message panel. */
final class ReplyFocusListener implements View.OnFocusChangeListener {
	private final CommentDetailActivity owner;

	ReplyFocusListener(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.quickTextLayout.setVisibility(View.GONE);
		}
	}
}
