package com.eldanex.guachat.activity.personal;

import android.text.Editable;
import android.text.TextWatcher;

/** An emptied comment box is no longer a reply: what is typed next is a plain comment. */
final class InputTextWatcher implements TextWatcher {
	private final PhotoCommentActivity owner;

	InputTextWatcher(PhotoCommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			owner.replying = false;
		}
	}
}
