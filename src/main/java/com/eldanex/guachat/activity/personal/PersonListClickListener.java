/*
 * Closes PersonListActivity when the title's back button is tapped; no result is set.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** PersonListActivity's title back button. */
final class PersonListClickListener implements View.OnClickListener {
	private final PersonListActivity owner;

	PersonListClickListener(PersonListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
