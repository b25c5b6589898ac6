package com.eldanex.guachat.ui.personal;

import android.text.InputFilter;
import android.text.Spanned;

import com.eldanex.guachat.R;

/**
 * Keeps a password at 16 characters at most; text cut off is told in a toast.
 */
final class PasswordLengthFilter extends InputFilter.LengthFilter {

	final RegisterBaseFragment owner;

	PasswordLengthFilter(RegisterBaseFragment owner) {
		super(16);
		this.owner = owner;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
		if (kept != null) {
			owner.showToast(R.string.password_length_hint);
		}
		return kept;
	}
}
