/*
 * Sets the sex field's text to the male string; nothing else on the screen changes.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.R;
import com.eldanex.modules.widget.ActionCallback;

/** ModifyInfoActivity's sex menu: male. */
final class MaleSelectListener implements ActionCallback {
	private final ModifyInfoActivity owner;

	MaleSelectListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		owner.sexText.setText(R.string.male);
	}
}
