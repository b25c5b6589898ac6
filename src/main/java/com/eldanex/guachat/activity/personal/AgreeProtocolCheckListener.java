package com.eldanex.guachat.activity.personal;

import android.widget.CompoundButton;

/** RegisterActivity's agreement box: one can register only while it is ticked. */
final class AgreeProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final RegisterActivity owner;

	AgreeProtocolCheckListener(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		owner.registerButton.setEnabled(isChecked);
	}
}
