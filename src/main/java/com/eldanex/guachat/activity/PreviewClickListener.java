package com.eldanex.guachat.activity;

import android.view.View;

/** The back button of a song preview: closes it. */
final class PreviewClickListener implements View.OnClickListener {
	private final MusicPreViewActivity owner;

	PreviewClickListener(MusicPreViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
