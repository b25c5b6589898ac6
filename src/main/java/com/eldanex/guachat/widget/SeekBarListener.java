package com.eldanex.guachat.widget;

import android.widget.SeekBar;

/**
 * The video's progress bars: while one is dragged the bars stay up; let go, the video goes to that
 * share of its length (the buffering of the seek is not counted).
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final VideoView owner;

	SeekBarListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		owner.cancelHide();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		owner.scheduleHide();
		if (owner.player == null || !owner.prepared) {
			return;
		}
		int position = (int) ((long) seekBar.getProgress() * owner.player.getDuration() / 100);
		VideoView.seeking = true;
		owner.position = position;
		owner.topSeekBar.setProgress(seekBar.getProgress());
		owner.bottomSeekBar.setProgress(seekBar.getProgress());
		owner.timerView.setPosition(position);
		owner.player.seekTo(position);
		if (owner.accompanyTask != null && owner.playing) {
			owner.accompanyTask.start(position);
		}
	}
}
