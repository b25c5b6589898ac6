package com.eldanex.guachat.activity.message;

import android.view.View;

/** The title bar's back button closes the notice page. */
final class LeftButtonListener implements View.OnClickListener {
	private final NoticeWebActivity owner;

	LeftButtonListener(NoticeWebActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
