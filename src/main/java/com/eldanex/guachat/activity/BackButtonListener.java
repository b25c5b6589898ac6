package com.eldanex.guachat.activity;

import android.view.View;

/** The back button of a local work's player: closes it. */
final class BackButtonListener implements View.OnClickListener {
	private final LocalWorkPlayActivity owner;

	BackButtonListener(LocalWorkPlayActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
