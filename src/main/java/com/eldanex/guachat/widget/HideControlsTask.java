package com.eldanex.guachat.widget;

import java.util.TimerTask;

/** The video's bars' time is up: they fade out, on the main thread. */
final class HideControlsTask extends TimerTask {
	private final VideoView owner;

	HideControlsTask(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.hideControls();
			}
		});
	}
}
