package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the Message tab. The check listener runs first: a tap that changed the tab only clears
 * its flag; a tap on the tab already shown sends "message_click", so the sub-tab shown reloads.
 */
final class MessageTabClickListener implements View.OnClickListener {
	private final MainTabActivity owner;

	MessageTabClickListener(MainTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.tabChanged) {
			MainTabActivity.resetTabChanged(owner);
		} else {
			owner.sendBroadcast(new Intent("message_click"));
		}
	}
}
