/*
 * Finishing the owning activity on click closes the singer list and returns to the screen beneath
 * it.
 */
package com.eldanex.guachat.activity;

import android.view.View;

/** SingerListActivity's title back button. */
final class SingerListBackListener implements View.OnClickListener {
	private final SingerListActivity owner;

	SingerListBackListener(SingerListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
