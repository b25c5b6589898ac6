package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** "clear_notice_count": the message counts are dropped, so the Message tab's badge goes. */
final class ClearNoticeCountReceiver extends BroadcastReceiver {
	private final MainTabActivity owner;

	ClearNoticeCountReceiver(MainTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.messageNoticeButton.setVisibility(View.GONE);
	}
}
