package com.eldanex.guachat.widget;

import java.util.TimerTask;

/** The music player's bars' time is up: they are hidden on the main thread. */
final class HideTask extends TimerTask {
	private final MusicMp3View owner;

	HideTask(MusicMp3View owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.post(owner.hideRunnable);
	}
}
