package com.eldanex.guachat.activity;

/** Shows the recorded time and the accompaniment's length twice a second while recording. */
final class RecordTimerTask implements Runnable {
	private final MusicRecordActivity owner;

	RecordTimerTask(MusicRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.statusText.setText(BaseRecordActivity.formatTime(owner.recorder.getDuration()));
		owner.timeText.setText(BaseRecordActivity.formatTime(owner.accompanimentTrack.getDuration()));
		if (owner.recorder.isRecording) {
			owner.handler.postDelayed(this, 500);
		}
	}
}
