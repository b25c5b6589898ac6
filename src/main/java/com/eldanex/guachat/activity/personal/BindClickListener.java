/*
 * Closes BindManagerActivity with finish when the title back button is clicked; no request is
 * made.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** BindManagerActivity's title back button. */
final class BindClickListener implements View.OnClickListener {
	private final BindManagerActivity owner;

	BindClickListener(BindManagerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
