package com.eldanex.guachat.ui.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Counts the characters of the question (index 0) or the detail (1) against their limit, and
 * enables the submit button while both hold text.
 */
final class InputCountWatcher implements TextWatcher {

	final FeedBackActivity owner;
	final int index;
	final TextView countText;

	InputCountWatcher(FeedBackActivity owner, int index, TextView countText) {
		this.owner = owner;
		this.index = index;
		this.countText = countText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		countText.setText(s.length() + (index == 0 ? owner.questionCountSuffix : owner.detailCountSuffix));
		owner.submitButton.setEnabled(!TextUtils.isEmpty(owner.questionEdit.getText())
				&& !TextUtils.isEmpty(owner.detailEdit.getText()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
