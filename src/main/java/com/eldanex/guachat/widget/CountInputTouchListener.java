package com.eldanex.guachat.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the gift count input opens the list of counts.
 */
final class CountInputTouchListener implements View.OnTouchListener {
	final GiftDialog owner;

	CountInputTouchListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && owner.inputPanel.getVisibility() != View.VISIBLE) {
			GiftDialog.showInputPanel(owner, owner.inputPanel);
		}
		return false;
	}
}
