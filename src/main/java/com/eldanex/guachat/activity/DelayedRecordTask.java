package com.eldanex.guachat.activity;

/**
 * Half a second into an MV's recording: the microphone starts, the lyrics are shown and run from the start
 * and the time is shown; the camera can't be switched while recording.
 */
final class DelayedRecordTask implements Runnable {
	private final MVRecordActivity owner;

	DelayedRecordTask(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.recording) {
			return;
		}
		owner.recorder.start();
		owner.applyLyrics();
		owner.lyricView.reset();
		owner.lyricView.resume();
		owner.cancelButton.setEnabled(false);
		owner.handler.post(owner.delayedTask);
	}
}
