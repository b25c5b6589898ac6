package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.db.PrivateLetterDao;
import com.eldanex.guachat.util.AppUtils;

import java.util.ArrayList;

/**
 * Reads a page of the conversation from the device when the server can't be reached: the newest
 * letters for a first page (10001), else those before the oldest shown.
 */
final class MessageTaskThread extends Thread {
	private final PrivateLetterDetailActivity owner;
	private final int type;
	private final int page;

	MessageTaskThread(PrivateLetterDetailActivity owner, int type, int page) {
		this.owner = owner;
		this.type = type;
		this.page = page;
	}

	@Override
	public void run() {
		long before = type == 10001 || owner.lastTime == -1 ? System.currentTimeMillis() + 1000 : owner.lastTime;
		final ArrayList<PrivateMessage> kept = PrivateLetterDao.queryMessages(String.valueOf(owner.userId),
				owner.friendId, String.valueOf(before));
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.mergeMessages(owner.adapter.items, kept, false);
				owner.adapter.sortItems();
				if (!owner.adapter.items.isEmpty()) {
					owner.lastTime = AppUtils.parseTime(owner.adapter.items.get(0).getCreateTime());
				}
				if (!kept.isEmpty() && type == 10002) {
					owner.page = page + 1;
				}
				owner.adapter.notifyDataSetChanged();
				owner.refreshList();
			}
		});
	}
}
