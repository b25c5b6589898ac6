package com.eldanex.guachat.widget;

/** Lets go of the video from a thread of its own. */
final class VideoReleaseThread extends Thread {
	private final VideoView owner;

	VideoReleaseThread(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.release();
	}
}
