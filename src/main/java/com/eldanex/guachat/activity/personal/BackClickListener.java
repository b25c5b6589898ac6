/*
 * Closes AboutActivity with finish when its title back button is clicked, ignoring which view
 * fired.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** AboutActivity's title back button. */
final class BackClickListener implements View.OnClickListener {
	private final AboutActivity owner;

	BackClickListener(AboutActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
