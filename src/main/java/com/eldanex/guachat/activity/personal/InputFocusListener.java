/*
 * Closes PhotoCommentActivity's quick message panel when the comment box gains focus while the
 * panel is shown, and resets the toggle's background.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.R;

/** Typing in the comment box closes the quick message panel. */
final class InputFocusListener implements View.OnFocusChangeListener {
	private final PhotoCommentActivity owner;

	InputFocusListener(PhotoCommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus, or gaining it with the panel hidden, does nothing.
		if (hasFocus && owner.quickTextLayout.getVisibility() == View.VISIBLE) {
			owner.quickTextLayout.setVisibility(View.GONE);
			owner.quickSendToggleButton.setBackgroundResource(R.drawable.quicksend_btn_selector);
		}
	}
}
