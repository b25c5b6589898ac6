/*
 * When the private-jump broadcast arrives, it asks the main tab screen to switch to its Private
 * tab. It uses neither the context nor the intent.
 */
package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "JUMP_TO_PRIVATE": the main tabs show the Private tab. */
final class JumpToPrivateReceiver extends BroadcastReceiver {
	private final MainTabActivity owner;

	JumpToPrivateReceiver(MainTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.showPrivateTab();
	}
}
