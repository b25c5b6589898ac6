/*
 * Finishes the online list screen when the title bar's back button is clicked.
 */
package com.eldanex.guachat.activity;

import android.view.View;

/** OnlineListActivity's title back button. */
final class BackClickListener implements View.OnClickListener {
	private final OnlineListActivity owner;

	BackClickListener(OnlineListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
