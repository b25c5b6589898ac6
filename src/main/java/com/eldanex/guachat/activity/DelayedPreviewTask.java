package com.eldanex.guachat.activity;

/** Half a second after the screen shows: recording can start, and the camera can be switched. */
final class DelayedPreviewTask implements Runnable {
	private final MVRecordActivity owner;

	DelayedPreviewTask(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.recordButton.setEnabled(true);
		owner.cancelButton.setEnabled(!owner.recording && owner.cameraId != -1);
	}
}
