package com.eldanex.guachat.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands a track's message (a track played to its end; its Bundle holds "trackFlag") to the screen. */
final class RecordHandler extends Handler {
	private final BaseRecordActivity owner;

	RecordHandler(BaseRecordActivity owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.onLoadState(msg.getData());
	}
}
