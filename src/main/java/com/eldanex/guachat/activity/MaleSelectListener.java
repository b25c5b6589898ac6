/*
 * Sets the advanced search screen's sex text to the male label when this menu item is tapped.
 */
package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.R;

/** The sex menu's "male". */
final class MaleSelectListener implements View.OnClickListener {
	private final SeniorSearchActivity owner;

	MaleSelectListener(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sexText.setText(R.string.male);
	}
}
