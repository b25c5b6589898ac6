package com.eldanex.guachat.widget;

/** Twice a second while the video plays: its position to the timer and the progress bars (percent). */
final class ProgressUpdater implements Runnable {
	private final VideoView owner;

	ProgressUpdater(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.player == null || !owner.prepared) {
			return;
		}
		owner.position = owner.player.getCurrentPosition();
		int duration = owner.player.getDuration();
		owner.timerView.setPosition(owner.position);
		if (duration > 0 && owner.topSeekBar != null) {
			int percent = (int) ((long) owner.position * 100 / duration);
			owner.topSeekBar.setProgress(percent);
			owner.bottomSeekBar.setProgress(percent);
		}
		if (owner.playing) {
			owner.handler.removeCallbacks(this);
			owner.handler.postDelayed(this, 500);
		}
	}
}
