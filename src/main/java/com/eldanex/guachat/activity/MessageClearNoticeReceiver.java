/*
 * Sets all four message counters kept in the application to zero, then has the sub-tab badges
 * redrawn and the new total sent out.
 */
package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guachat.GuaGuaApplication;

/** "clear_notice_count": every message count is dropped and the badges go. */
final class MessageClearNoticeReceiver extends BroadcastReceiver {
	private final MessageActivity owner;

	MessageClearNoticeReceiver(MessageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GuaGuaApplication app = GuaGuaApplication.getInstance();
		app.dynamicCount = 0;
		app.commentCount = 0;
		app.privateCount = 0;
		app.noticeCount = 0;
		// With every count at 0, showCounts hides all four badges and sends a total of 0.
		MessageServiceReceiver.showCounts(owner);
	}
}
