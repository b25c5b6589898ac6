/*
 * Closes WebViewActivity on any click; the clicked view's id is never checked.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** WebViewActivity's title back button. */
final class WebBackClickListener implements View.OnClickListener {
	private final WebViewActivity owner;

	WebBackClickListener(WebViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
