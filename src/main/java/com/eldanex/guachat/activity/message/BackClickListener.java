package com.eldanex.guachat.activity.message;

import android.view.View;

/** The title bar's back button closes the conversation. */
final class BackClickListener implements View.OnClickListener {
	private final PrivateLetterDetailActivity owner;

	BackClickListener(PrivateLetterDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
