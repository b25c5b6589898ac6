/*
 * Sends a tap to BindController.onItemClick with the BindInfo this listener was created with,
 * which then binds the platform or toggles its choice and refreshes every item.
 */
package com.eldanex.guachat.widget;

import android.view.View;

import com.eldanex.guachat.bean.BindInfo;

/** A platform item of the share screen. */
final class BindItemClickListener implements View.OnClickListener {
	private final BindController owner;
	private final BindInfo bind;

	BindItemClickListener(BindController owner, BindInfo bind) {
		this.owner = owner;
		this.bind = bind;
	}

	@Override
	public void onClick(View v) {
		owner.onItemClick(bind);
	}
}
