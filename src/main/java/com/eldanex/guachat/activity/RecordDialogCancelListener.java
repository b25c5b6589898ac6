package com.eldanex.guachat.activity;

import android.content.DialogInterface;

/** The learn dialog closes: the original stops, and a recording paused for it goes on. */
final class RecordDialogCancelListener implements DialogInterface.OnCancelListener {
	private final BaseRecordActivity owner;

	RecordDialogCancelListener(BaseRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.handler.removeCallbacks(owner.progressRunnable);
		if (owner.vocalTrack != null) {
			owner.vocalTrack.pause();
		}
		if (owner.recorder.isRecording && !owner.recorder.recording) {
			owner.recorder.recording = true;
			owner.onRecordStart();
			owner.lyricView.resume();
		}
	}
}
