package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** The splash wait is over (message 1): the guide or the main tabs open and the splash closes. */
final class SplashHandler extends Handler {
	private final SplashActivity owner;

	SplashHandler(SplashActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.startActivity(new Intent(owner, owner.targetActivity));
			owner.finish();
		}
	}
}
