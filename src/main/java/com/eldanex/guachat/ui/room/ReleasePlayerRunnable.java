package com.eldanex.guachat.ui.room;

/**
 * Runs after the room finishes: clears the video views and stops the player.
 */
final class ReleasePlayerRunnable implements Runnable {
	final RoomActivity owner;

	ReleasePlayerRunnable(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		RoomActivity.resetVideoViews(owner);
	}
}
