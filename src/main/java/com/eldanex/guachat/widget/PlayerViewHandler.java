package com.eldanex.guachat.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Shows a mic's player status (the message's what) on its view: connecting (0, 1) loading,
 * waiting for data (2, 30), the stream ended (3), playing (4: no overlay), failed (5) the retry
 * button, no one speaking on the mic (20) idle.
 */
final class PlayerViewHandler extends Handler {
	final RoomPlayerView owner;

	PlayerViewHandler(RoomPlayerView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 1:
			owner.showLoading();
			break;
		case 2:
		case 30:
			owner.showWait();
			break;
		case 3:
			owner.showEnd();
			break;
		case 4:
			owner.hideLoading();
			owner.hideWait();
			owner.hideRetry();
			owner.hideEnd();
			owner.hideIdle();
			break;
		case 5:
			owner.showRetry();
			break;
		case 20:
			owner.showIdle();
			break;
		default:
			RoomPlayerView.ignoreMessage();
			break;
		}
	}
}
