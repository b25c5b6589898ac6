package com.eldanex.guachat.activity;

/** Shows the MV's recorded time and the accompaniment's length twice a second while recording. */
final class DelayedTask implements Runnable {
	private final MVRecordActivity owner;

	DelayedTask(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.recording) {
			owner.lyricView.pause();
			return;
		}
		owner.statusText.setText(BaseRecordActivity.formatTime((int) (System.currentTimeMillis() - owner.recorder.startTimeMillis)));
		owner.timeText.setText(BaseRecordActivity.formatTime(owner.accompanimentTrack.getDuration()));
		owner.handler.postDelayed(this, 500);
	}
}
