/*
 * Closes ActionActivity with finish when the title bar's back button is clicked, setting no
 * result.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** ActionActivity's title back button. */
final class ActionBackClickListener implements View.OnClickListener {
	private final ActionActivity owner;

	ActionBackClickListener(ActionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
