package com.eldanex.guachat.activity;

import android.view.View;

/** OK of the song player's "check the network" message. */
final class NetworkCheckListener implements View.OnClickListener {
	private final MusicActivity owner;

	NetworkCheckListener(MusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MusicActivity.showNormalLayout();
	}
}
