/*
 * Subscribes a PhoneStateCallback bound to this service to call-state changes for as long as the
 * service exists: onCreate registers it with the telephony manager, onDestroy detaches it, and
 * binding is not supported.
 */
package com.eldanex.guachat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateService extends Service {

	private TelephonyManager tel;
	private PhoneStateListener phoneStatelistener;
	private static String TAG = "PhoneStateService";

	@Override
	public void onCreate() {
		super.onCreate();
		phoneStatelistener = new PhoneStateCallback(this);
		tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tel.listen(phoneStatelistener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing LISTEN_NONE with the same listener instance detaches it, after which both
		// references are dropped.
		tel.listen(phoneStatelistener, PhoneStateListener.LISTEN_NONE);
		phoneStatelistener = null;
		tel = null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
