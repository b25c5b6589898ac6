/*
 * Closes SingWorkListActivity whatever view it is attached to, since onClick never checks the
 * clicked view's id.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** SingWorkListActivity's title back button. */
final class SingWorkClickListener implements View.OnClickListener {
	private final SingWorkListActivity owner;

	SingWorkClickListener(SingWorkListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
