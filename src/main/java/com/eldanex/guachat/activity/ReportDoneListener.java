package com.eldanex.guachat.activity;

import android.view.View;

/** OK of the song player's thanks for a report. */
final class ReportDoneListener implements View.OnClickListener {
	private final MusicActivity owner;

	ReportDoneListener(MusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MusicActivity.showNormalLayout();
	}
}
