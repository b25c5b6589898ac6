/*
 * Closes AuthActivity with finish on a click; this listener sets no result of its own.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** AuthActivity's title back button. */
final class AuthClickListener implements View.OnClickListener {
	private final AuthActivity owner;

	AuthClickListener(AuthActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
