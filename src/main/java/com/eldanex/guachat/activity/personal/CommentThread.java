package com.eldanex.guachat.activity.personal;

/** Loads the photo's comments again from the first page, off the main thread. */
final class CommentThread extends Thread {
	private final PhotoCommentActivity owner;

	CommentThread(PhotoCommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadComments();
	}
}
