package com.eldanex.guachat.ui.personal;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the avatar while it is pressed; the click itself goes on to PersonalClickListener.
 */
final class AvatarTouchListener implements View.OnTouchListener {

	final PersonalFragment owner;

	AvatarTouchListener(PersonalFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.6f);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1f);
		}
		return false;
	}
}
