package com.eldanex.guachat.activity.message;

import android.text.Editable;
import android.text.TextWatcher;

/** An emptied box is no longer a reply: what is typed next is a plain comment. */
final class ReplyTextWatcher implements TextWatcher {
	private final CommentDetailActivity owner;

	ReplyTextWatcher(CommentDetailActivity owner) {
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
			owner.isReplying = false;
		}
	}
}
