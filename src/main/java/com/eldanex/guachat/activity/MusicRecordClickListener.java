/*
 * Drives the song recording screen by button id. It reads and writes the activity's isRecording
 * flag, its recorder's accompaniment flags, the lyric view, the timer task and several buttons.
 * Record toggles between start and finish depending on isRecording. Finish hands the recording to
 * RecordTrackTask, and record again stops everything and returns the screen to its prepare state.
 */
package com.eldanex.guachat.activity;

import android.view.KeyEvent;
import android.view.View;

import com.eldanex.guachat.R;

/**
 * The song recording screen's buttons: back; switching the accompaniment on or off; the learn
 * dialog (the original); record, which starts a recording and, pressed again, finishes it (the
 * work goes to the end screen); record again, which drops the recording under way.
 */
final class MusicRecordClickListener implements View.OnClickListener {
	private final MusicRecordActivity owner;

	MusicRecordClickListener(MusicRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			// A synthetic back key-down goes through onKeyDown, so this button exits the same way
			// the hardware back key does.
			owner.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.title_button_right:
			// The choice is flipped even while idle, so it takes effect on the next recording. The
			// accompaniment track itself is only paused or resumed while recording.
			owner.recorder.withAccompaniment = !owner.recorder.withAccompaniment;
			if (owner.recorder.recording) {
				if (owner.recorder.withAccompaniment) {
					owner.accompanimentTrack.resume();
				} else {
					owner.accompanimentTrack.pause();
				}
				// Keeps the recorder's playing flag matching the track's real state.
				owner.recorder.accompanimentPlaying = owner.recorder.withAccompaniment;
			}
			break;
		case R.id.btnPlayOriginal:
			owner.showLearnDialog();
			break;
		case R.id.btnRecord:
			if (owner.isRecording) {
				finish();
			} else {
				start();
			}
			break;
		case R.id.btnReRecord:
			reset();
			break;
		}
	}

	/**
	 * isRecording is set first, so the next press of record goes to finish.
	 */
	private void start() {
		owner.isRecording = true;
		owner.recorder.start();
		owner.onRecordStart();
		owner.applyLyrics();
		owner.lyricView.reset();
		owner.lyricView.resume();
		owner.recordButton.setImageResource(R.drawable.btn_record_finish_selector);
		owner.cancelButton.setEnabled(true);
		owner.tipText.setText(R.string.play_state_record);
		// The timer task starts ticking only after the recorder and lyrics have been started.
		owner.handler.post(owner.timerTask);
	}

	private void finish() {
		owner.isRecording = false;
		// The duration is computed while the recording is still live, before the vocal track is
		// stopped.
		owner.calcDurationMs();
		owner.stopVocalTrack();
		owner.imageSwitcher.stopSwitching();
		owner.handler.removeCallbacks(owner.timerTask);
		owner.lyricView.pause();
		// Record, cancel and play stay disabled while RecordTrackTask saves. The task presumably
		// leads on to the end screen.
		owner.recordButton.setEnabled(false);
		owner.cancelButton.setEnabled(false);
		owner.playButton.setEnabled(false);
		owner.tipText.setText(R.string.play_state_saving);
		new RecordTrackTask(owner).execute();
	}

	private void reset() {
		owner.isRecording = false;
		owner.handler.removeCallbacks(owner.timerTask);
		owner.recorder.stop();
		owner.accompanimentTrack.stop();
		// The accompaniment is turned back on, so a new recording starts with it whatever was
		// chosen before.
		owner.recorder.withAccompaniment = true;
		owner.lyricView.reset();
		owner.recordButton.setImageResource(R.drawable.btn_record_music_selector);
		owner.cancelButton.setEnabled(false);
		owner.tipText.setText(R.string.play_state_prepare);
		// The status text shows time 0, formatted the same way as the running timer.
		owner.statusText.setText(BaseRecordActivity.formatTime(0));
	}
}
