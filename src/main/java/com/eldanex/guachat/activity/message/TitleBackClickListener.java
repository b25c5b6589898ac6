package com.eldanex.guachat.activity.message;

import android.view.View;

/** The title bar's back button closes the comment screen. */
final class TitleBackClickListener implements View.OnClickListener {
	private final CommentDetailActivity owner;

	TitleBackClickListener(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
