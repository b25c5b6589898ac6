/*
 * Opens the login screen through AppUtils.showLogin on a tap; UnloginView's context must be an
 * Activity, or the cast throws ClassCastException.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.view.View;

import com.eldanex.guachat.util.AppUtils;

/** UnloginView's login button: opens the login screen. */
final class LoginClickListener implements View.OnClickListener {
	private final UnloginView owner;

	LoginClickListener(UnloginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showLogin((Activity) owner.getContext());
	}
}
