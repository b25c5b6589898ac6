/*
 * Sets the sex field's text to the female string; no other field of the screen changes.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.R;
import com.eldanex.modules.widget.ActionCallback;

/** ModifyInfoActivity's sex menu: female. */
final class FemaleSelectListener implements ActionCallback {
	private final ModifyInfoActivity owner;

	FemaleSelectListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		owner.sexText.setText(R.string.female);
	}
}
