package com.eldanex.guachat.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A call ends the MV's recording (the camera can't wait): what is recorded goes to the end screen. */
final class CallStateListener extends PhoneStateListener {
	private final MVRecordActivity owner;

	CallStateListener(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			owner.stopRecording(true);
		}
	}
}
