/*
 * Passes each tab change on the Message screen to the activity's selectTab with the new tab's id.
 */
package com.eldanex.guachat.activity;

import android.widget.TabHost;

/** Highlights the Message tab's newly chosen sub-tab. */
final class MessageTabChangeListener implements TabHost.OnTabChangeListener {
	private final MessageActivity owner;

	MessageTabChangeListener(MessageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tabId) {
		owner.selectTab(tabId);
	}
}
