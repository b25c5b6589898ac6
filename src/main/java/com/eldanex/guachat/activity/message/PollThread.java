package com.eldanex.guachat.activity.message;

/** While running, asks PrivateLetterService to fetch the conversation every ten seconds. */
final class PollThread extends Thread {
	static final long INTERVAL = 10000;

	private final PrivateLetterService owner;
	volatile boolean running;

	PollThread(PrivateLetterService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
			if (running) {
				owner.fetchMessages();
			}
		}
	}
}
