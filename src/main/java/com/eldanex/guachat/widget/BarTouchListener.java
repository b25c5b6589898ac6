package com.eldanex.guachat.widget;

import android.view.MotionEvent;
import android.view.View;

/** A touch on a control bar keeps the bars up: their hiding starts counting again. */
final class BarTouchListener implements View.OnTouchListener {
	private final MusicMp3View owner;

	BarTouchListener(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.scheduleHide();
		return false;
	}
}
