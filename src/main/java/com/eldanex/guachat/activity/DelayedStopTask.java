package com.eldanex.guachat.activity;

/** Shortly after the record button finished the MV: the recording goes to the end screen. */
final class DelayedStopTask implements Runnable {
	private final MVRecordActivity owner;

	DelayedStopTask(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new UploadTask(owner).execute();
	}
}
