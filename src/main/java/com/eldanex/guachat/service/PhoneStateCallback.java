package com.eldanex.guachat.service;

import android.app.Service;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * When a call rings or is taken, tells the app's players to stop, as a player starting elsewhere
 * does.
 */
final class PhoneStateCallback extends PhoneStateListener {
    final Service service;

    PhoneStateCallback(Service service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            service.sendBroadcast(new Intent("com.eldanex.guachat.PLAY"));
        }
    }
}
