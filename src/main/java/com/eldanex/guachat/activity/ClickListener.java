package com.eldanex.guachat.activity;

import android.view.View;

/** The home tab's retry button: asks for the channel list again. */
final class ClickListener implements View.OnClickListener {
	private final HomeActivity owner;

	ClickListener(HomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.noDataButton.setVisibility(View.GONE);
		owner.homeRequest.request();
	}
}
