/*
 * Toggles the send button's clickability after every edit. The text is trimmed first, so text of
 * only spaces counts as empty: "  " leaves the button unclickable, while " a " makes it clickable.
 */
package com.eldanex.guachat.activity.personal;

import android.text.Editable;
import android.text.TextWatcher;

/** SuggestionSettingActivity's send button can be tapped only while there is a suggestion. */
final class SuggestionTextWatcher implements TextWatcher {
	private final SuggestionSettingActivity owner;

	SuggestionTextWatcher(SuggestionSettingActivity owner) {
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
		owner.sendButton.setClickable(s.toString().trim().length() > 0);
	}
}
