package com.eldanex.guachat.activity.message;

import android.view.View;

import com.eldanex.guachat.util.AppUtils;

/** The logged-out page's button opens the login screen. */
final class DynamicLoginClickListener implements View.OnClickListener {
	private final DynamicActivity owner;

	DynamicLoginClickListener(DynamicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showLogin(owner);
	}
}
