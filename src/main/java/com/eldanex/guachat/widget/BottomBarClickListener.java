package com.eldanex.guachat.widget;

import android.view.View;

/** A tap on the video's bottom bar keeps the bars up a while longer. */
final class BottomBarClickListener implements View.OnClickListener {
	private final VideoView owner;

	BottomBarClickListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.scheduleHide();
	}
}
