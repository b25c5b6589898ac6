package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.eldanex.guachat.GuaGuaApplication;

/**
 * "com.eldanex.MessageService" (MessageService has put fresh counts in the app): the sub-tab
 * badges show them.
 */
final class MessageServiceReceiver extends BroadcastReceiver {
	private final MessageActivity owner;

	MessageServiceReceiver(MessageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.eldanex.MessageService".equals(intent.getAction())) {
			showCounts(owner);
		}
	}

	/**
	 * Each sub-tab's badge shows the app's count for it when there is one and the sub-tab is not the
	 * one shown; the main tab is told the total.
	 */
	static void showCounts(MessageActivity owner) {
		if (owner.app == null) {
			owner.app = GuaGuaApplication.getInstance();
		}
		GuaGuaApplication app = owner.app;
		show(owner.dynamicNoticeButton, app.dynamicCount, owner.currentTab != 0);
		show(owner.commentNoticeButton, app.commentCount, owner.currentTab != 1);
		show(owner.privateNoticeButton, app.privateCount, owner.currentTab != 2);
		show(owner.noticeButton, app.noticeCount, owner.currentTab != 3);
		owner.sendTotalCountBroadcast(app.dynamicCount + app.commentCount + app.privateCount + app.noticeCount);
	}

	private static void show(Button badge, int count, boolean allowed) {
		if (count > 0 && allowed) {
			badge.setText(String.valueOf(count));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}
}
