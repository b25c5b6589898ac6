/*
 * Regroups the card number field after each edit. All spaces are removed, one is put before every
 * fourth character, and the caret is moved to the end.
 */
package com.eldanex.guachat.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows the card number in groups of four digits (the submit takes the spaces out again). */
final class CardNumberWatcher implements TextWatcher {

	final PhoneCardRechargeActivity owner;

	CardNumberWatcher(PhoneCardRechargeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String digits = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		// setText fires this watcher again; on the second pass the text is already grouped, so
		// nothing is set and the loop stops. Example: "12345" becomes "1234 5".
		if (!grouped.toString().equals(s.toString())) {
			owner.cardNumberEdit.setText(grouped);
			owner.cardNumberEdit.setSelection(grouped.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
