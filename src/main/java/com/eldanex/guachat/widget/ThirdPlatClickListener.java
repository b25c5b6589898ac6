/*
 * Passes a tap on one platform's sign-in button to its helper's signIn, with that platform's tid
 * and the name it shows.
 */
package com.eldanex.guachat.widget;

import android.view.View;

/** A third-party platform's sign-in button. */
final class ThirdPlatClickListener implements View.OnClickListener {
	private final ThirdPlatLoginHelper owner;
	private final int tid;
	private final String name;

	ThirdPlatClickListener(ThirdPlatLoginHelper owner, int tid, String name) {
		this.owner = owner;
		this.tid = tid;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		owner.signIn(tid, name);
	}
}
