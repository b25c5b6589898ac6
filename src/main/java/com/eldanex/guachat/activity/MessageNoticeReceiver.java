/*
 * Sets one message counter in the application to zero, chosen by the broadcast's extra, then
 * redraws the badges and sends out the total. Only the four codes listed in the class comment
 * change anything.
 */
package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guachat.GuaGuaApplication;

/**
 * "com.eldanex.MessageNotice": a sub-tab has shown its list ("mesage_count_flash" 2 feed, 3
 * comments, 4 letters, 5 notices), so its count is read.
 */
final class MessageNoticeReceiver extends BroadcastReceiver {
	private final MessageActivity owner;

	MessageNoticeReceiver(MessageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GuaGuaApplication app = GuaGuaApplication.getInstance();
		// A missing extra reads as 0 and falls to the default branch.
		switch (intent.getIntExtra("mesage_count_flash", 0)) {
		case 2:
			app.dynamicCount = 0;
			break;
		case 3:
			app.commentCount = 0;
			break;
		case 4:
			app.privateCount = 0;
			break;
		case 5:
			app.noticeCount = 0;
			break;
		default:
			// An unknown code returns before showCounts, so no badge is redrawn and no total is
			// sent.
			return;
		}
		MessageServiceReceiver.showCounts(owner);
	}
}
