package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An unfollow made on a user's page: the follows list shown reloads, or one's own page counts
 * fewer follows ("cancleCount").
 */
final class CancelAttentionReceiver extends BroadcastReceiver {
	private final PersonListActivity owner;
	private final PrivateActivity page;

	CancelAttentionReceiver(PersonListActivity owner) {
		this.owner = owner;
		this.page = null;
	}

	CancelAttentionReceiver(PrivateActivity page) {
		this.owner = null;
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (page != null) {
			if ("com.eldanex.cancleattention".equals(intent.getAction())) {
				page.decreaseAttentionCount(intent.getIntExtra("cancleCount", 0));
			}
			return;
		}
		owner.pullDownView.beginRefresh();
		owner.refreshHandler.onRefresh();
	}
}
