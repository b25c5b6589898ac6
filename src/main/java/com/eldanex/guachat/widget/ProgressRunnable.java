package com.eldanex.guachat.widget;

import android.view.View;

/**
 * Twice a second while the music plays: its position to the timer and the progress bars (percent
 * of its length), from the player or from the preview's voice track.
 */
final class ProgressRunnable implements Runnable {
	private final MusicMp3View owner;

	ProgressRunnable(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int position;
		int duration;
		if (owner.mPlayer != null && owner.prepared) {
			position = owner.mPlayer.getCurrentPosition();
			duration = owner.mPlayer.getDuration();
		} else if (owner.recordTrack != null) {
			position = owner.recordTrack.getCurrentPosition();
			duration = owner.recordTrack.getDuration();
		} else {
			return;
		}
		owner.playPosition = position;
		owner.timerView.setVisibility(View.VISIBLE);
		owner.timerView.setPosition(position);
		if (duration > 0 && owner.normalSeekBar != null) {
			int percent = (int) ((long) position * 100 / duration);
			owner.normalSeekBar.setProgress(percent);
			owner.fullscreenSeekBar.setProgress(percent);
		}
		if (owner.isPlaying) {
			owner.handler.postDelayed(this, 500);
		}
	}
}
