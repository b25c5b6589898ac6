package com.eldanex.guachat.activity.message;

/** Once the work's detail is in, asks for its owner's name and head for the header. */
final class CommentDetailThread extends Thread {
	private final CommentDetailActivity owner;

	CommentDetailThread(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadUserInfo();
	}
}
