/*
 * Keeps a per-slot reconnect delay and holds the manager only through a weak reference.
 */
package com.eldanex.guachat;

import java.lang.ref.WeakReference;

final class ReconnectBackoff implements Runnable {
	private WeakReference<VoicePlayerManager> playerRef;
	private int slot;
	private int delay = 512; // 0x200

	public ReconnectBackoff(int slot, VoicePlayerManager player) {
		this.slot = slot;
		this.playerRef = new WeakReference<VoicePlayerManager>(player);
	}

	@Override
	public void run() {
		this.playerRef.get();
	}

	public final int nextDelay() {
		// The delay doubles and is capped: 512, 1024, and so on up to 16384, which then repeats on
		// every later call until resetDelay.
		if (this.delay < 16384) {
			this.delay <<= 1;
		}
		return this.delay;
	}

	public final void resetDelay() {
		this.delay = 512;
	}
}
