/*
 * A click finishes the owning activity, closing the accompaniment search screen and returning to
 * whatever screen opened it.
 */
package com.eldanex.guachat.activity;

import android.view.View;

/** AccompanySearchActivity's title back button. */
final class TitleLeftClickListener implements View.OnClickListener {
	private final AccompanySearchActivity owner;

	TitleLeftClickListener(AccompanySearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
