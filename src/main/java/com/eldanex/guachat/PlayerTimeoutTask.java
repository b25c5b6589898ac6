/*
 * Runs on the manager's PlayerHandler over mic slots 0 to 2. A slot in state 0 or 1 whose
 * lastPlayTimes stamp is 20000 ms old or more gets a message with what 0, arg1 13 and the slot in
 * arg2.
 */
package com.eldanex.guachat;

import android.os.Message;

/** Flags speakers silent for 20 s; repeats every 3 s while any speaker is playing. */
final class PlayerTimeoutTask implements Runnable {
	final VoicePlayerManager manager;

	PlayerTimeoutTask(VoicePlayerManager m) {
		super();
		manager = m;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		boolean valid = false;
		for (int i = 0; i < 3; i++) {
			if (manager.rtpPlayer != null) {
				if (manager.speakerStates[i] == 0 || 
						manager.speakerStates[i] == 1) {
					if (now - VoicePlayerManager.lastPlayTimes[i] >= 20000L) {
						Message m = manager.playerHandler.obtainMessage(0);
						m.arg1 = 13;
						m.arg2 = i;
						manager.playerHandler.sendMessage(m);
					}
					valid = true;
				}
			}
		}
		// Stops when no slot qualified or the player is null.
		if (valid) {
			manager.playerHandler.postDelayed(this, 3000L);
		}
	}
}
