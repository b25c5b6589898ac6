package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps the recorder told whether a wired headset is plugged in. */
final class HeadsetReceiver extends BroadcastReceiver {
	private final BaseRecordActivity owner;

	HeadsetReceiver(BaseRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner.recorder != null) {
			owner.recorder.headsetOn = intent.getIntExtra("state", 0) == 1;
		}
	}
}
