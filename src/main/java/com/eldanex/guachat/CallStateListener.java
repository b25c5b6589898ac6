/*
 * Keeps the shared VoicePlayerManager's player in step with phone calls. A ringing or answered
 * call pauses the RTP player. When the phone goes idle, each mic slot's state goes back to 0, its
 * listener is told, and playback resumes. It writes the manager's callState and speakerStates
 * directly.
 */
package com.eldanex.guachat;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
	final VoicePlayerManager manager;

	CallStateListener(VoicePlayerManager m) {
		super();
		manager = m;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Acting only on a change means repeated reports of the same state do not pause or resume
		// the player twice.
		if (manager.callState != state) {
			manager.callState = state;
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				for (int i = 0; i < manager.micCount; i++) {
					manager.speakerStates[i] = 0;
					if (manager.speakerListeners[i] != null) {
						manager.speakerListeners[i].onStatusChanged(manager.speakerStates[i]);
					}
				}
				if (manager.rtpPlayer != null) {
					manager.rtpPlayer.playerPlay();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (manager.rtpPlayer != null) {
					manager.rtpPlayer.playerPause();
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (manager.rtpPlayer != null) {
					manager.rtpPlayer.playerPause();
				}
				break;
			}
		}
	}
}
