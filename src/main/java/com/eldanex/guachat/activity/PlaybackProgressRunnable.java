package com.eldanex.guachat.activity;

import android.view.View;

/** Shows the original's position and length in the learn dialog, twice a second while it plays. */
final class PlaybackProgressRunnable implements Runnable {
	private final BaseRecordActivity owner;

	PlaybackProgressRunnable(BaseRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.vocalTrack == null || owner.positionText == null) {
			return;
		}
		owner.positionText.setText(BaseRecordActivity.formatTime(owner.vocalTrack.getCurrentPosition()));
		owner.durationText.setText(BaseRecordActivity.formatTime(owner.vocalTrack.getDuration()));
		owner.separateText.setVisibility(View.VISIBLE);
		if (owner.vocalTrack.isPlaying()) {
			owner.handler.postDelayed(this, 500);
		}
	}
}
