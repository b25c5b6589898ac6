package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.MessageCountRequest;

import java.util.HashMap;

/**
 * The counts the push service asked for: the first kind with something unread (comments, then
 * letters, then notices) is fetched for the notification; with nothing unread the service stops.
 */
final class MessageCountListener extends HttpListener {
	private final MessagePushService owner;

	MessageCountListener(MessagePushService owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HashMap counts = ((MessageCountRequest) source).response.map;
		if (((Integer) counts.get("comment")).intValue() > 0) {
			owner.requestComments();
		} else if (((Integer) counts.get("private")).intValue() > 0) {
			owner.requestPrivateLetters();
		} else if (((Integer) counts.get("notice")).intValue() > 0) {
			owner.requestNotices();
		} else {
			owner.stopSelf();
		}
	}

	@Override
	public void onServerFault(Object source) {
		owner.stopSelf();
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		owner.stopSelf();
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		owner.stopSelf();
	}
}
