package com.eldanex.guachat.widget;

import android.widget.SeekBar;

/**
 * The music player's progress bars: while one is dragged the bars stay up; let go, the player
 * goes to that share of the song (the buffering that follows is not counted).
 */
final class SeekListener implements SeekBar.OnSeekBarChangeListener {
	private final MusicMp3View owner;

	SeekListener(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		owner.cancelHideTimer();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		owner.scheduleHide();
		if (owner.mPlayer == null || !owner.prepared) {
			return;
		}
		int position = (int) ((long) seekBar.getProgress() * owner.mPlayer.getDuration() / 100);
		MusicMp3View.skipInfoStat = true;
		owner.playPosition = position;
		owner.normalSeekBar.setProgress(seekBar.getProgress());
		owner.fullscreenSeekBar.setProgress(seekBar.getProgress());
		owner.timerView.setPosition(position);
		owner.mPlayer.seekTo(position);
	}
}
