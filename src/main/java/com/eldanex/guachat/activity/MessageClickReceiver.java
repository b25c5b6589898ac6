package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "message_click" (the Message tab tapped again): the sub-tab shown reloads, as on a double click. */
final class MessageClickReceiver extends BroadcastReceiver {
	private final MessageActivity owner;

	MessageClickReceiver(MessageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("message_click".equals(intent.getAction())) {
			MessageActivity.sendDoubleClickBroadcast(owner);
		}
	}
}
