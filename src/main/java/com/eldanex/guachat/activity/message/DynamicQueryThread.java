package com.eldanex.guachat.activity.message;

import com.eldanex.modules.util.PrefsUtils;

/**
 * Notes when the feed was opened ("message_notice_count"/"timestamp"), so that the message count
 * asks only for feed items newer than that.
 */
final class DynamicQueryThread extends Thread {
	private final DynamicActivity owner;
	private final long startTime;

	DynamicQueryThread(DynamicActivity owner, long startTime) {
		this.owner = owner;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		PrefsUtils.putString(owner.getApplicationContext(), "message_notice_count", "timestamp", String.valueOf(startTime));
	}
}
