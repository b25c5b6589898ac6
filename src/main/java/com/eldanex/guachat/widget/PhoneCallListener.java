package com.eldanex.guachat.widget;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A phone call pauses the video; it plays on when the call is over, if it was playing. */
final class PhoneCallListener extends PhoneStateListener {
	private final VideoView owner;
	private boolean pausedByCall;

	PhoneCallListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (pausedByCall) {
				pausedByCall = false;
				owner.play();
			}
		} else if (owner.playing) {
			pausedByCall = true;
			owner.pause();
		}
	}
}
