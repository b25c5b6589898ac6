/*
 * Finishes PersonalWorkListActivity for any click it receives, without looking at which view was
 * clicked.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** PersonalWorkListActivity's title back button. */
final class WorkListClickListener implements View.OnClickListener {
	private final PersonalWorkListActivity owner;

	WorkListClickListener(PersonalWorkListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
