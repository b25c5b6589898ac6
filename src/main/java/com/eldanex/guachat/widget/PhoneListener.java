package com.eldanex.guachat.widget;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A phone call pauses the music player; it plays on when the call is over, if it was playing. */
final class PhoneListener extends PhoneStateListener {
	private final MusicMp3View owner;
	private boolean pausedByCall;

	PhoneListener(MusicMp3View owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (pausedByCall) {
				pausedByCall = false;
				owner.start();
			}
		} else if (owner.isPlaying) {
			pausedByCall = true;
			owner.pause();
		}
	}
}
