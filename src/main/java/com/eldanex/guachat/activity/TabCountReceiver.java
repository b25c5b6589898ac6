package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.GuaGuaApplication;

/**
 * "showTotalcountMainTab": the Message tab's total of unread messages ("showTotalCountExtraName")
 * becomes the app's unread count and shows on the Message tab's badge while another tab is shown.
 */
final class TabCountReceiver extends BroadcastReceiver {
	private final MainTabActivity owner;

	TabCountReceiver(MainTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int count = intent.getIntExtra("showTotalCountExtraName", 0);
		GuaGuaApplication.getInstance().unreadMessageCount = count;
		if (count > 0 && !owner.messageMode) {
			owner.messageNoticeButton.setText(String.valueOf(count));
			owner.messageNoticeButton.setVisibility(View.VISIBLE);
		} else {
			owner.messageNoticeButton.setVisibility(View.GONE);
		}
	}
}
