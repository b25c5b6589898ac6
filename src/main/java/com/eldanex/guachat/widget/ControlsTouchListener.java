package com.eldanex.guachat.widget;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the video's bars keeps them up: their hiding starts counting again. */
final class ControlsTouchListener implements View.OnTouchListener {
	private final VideoView owner;

	ControlsTouchListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.scheduleHide();
		return false;
	}
}
