package com.eldanex.guachat.activity;

import android.view.View;

/**
 * The learn dialog's play button: plays the original singing, or pauses it. A recording under way
 * pauses (the microphone, the accompaniment and the lyrics) while the original plays.
 */
final class DialogDownClickListener implements View.OnClickListener {
	private final BaseRecordActivity owner;

	DialogDownClickListener(BaseRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.vocalTrack == null) {
			return;
		}
		if (owner.vocalTrack.isPlaying()) {
			owner.vocalTrack.pause();
			return;
		}
		if (owner.recorder.isRecording && owner.recorder.recording) {
			owner.recorder.recording = false;
			owner.accompanimentTrack.pause();
			owner.recorder.accompanimentPlaying = false;
			owner.lyricView.pause();
		}
		owner.vocalTrack.resume();
		owner.handler.post(owner.progressRunnable);
	}
}
