/*
 * Clears the senior search's age choice: index -1 means no age range, and the label goes back to
 * the not-selected text.
 */
package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.R;

/** The age menu's "not selected": no age range. */
final class AgeClearListener implements View.OnClickListener {
	private final SeniorSearchActivity owner;

	AgeClearListener(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.ageIndex = -1;
		owner.ageText.setText(R.string.not_selected);
	}
}
