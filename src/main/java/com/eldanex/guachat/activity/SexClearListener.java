/*
 * Resets the sex label to the not-selected text. SeniorSearchClickListener compares the label with
 * that text to leave sex out of the search.
 */
package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.R;

/** The sex menu's "not selected". */
final class SexClearListener implements View.OnClickListener {
	private final SeniorSearchActivity owner;

	SexClearListener(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sexText.setText(R.string.not_selected);
	}
}
