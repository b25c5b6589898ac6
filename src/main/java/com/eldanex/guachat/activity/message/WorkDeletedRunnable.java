package com.eldanex.guachat.activity.message;

/** The work is gone: its comment screen closes. */
final class WorkDeletedRunnable implements Runnable {
	private final CommentDetailActivity owner;

	WorkDeletedRunnable(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.finish();
	}
}
