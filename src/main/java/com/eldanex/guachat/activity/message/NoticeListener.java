/*
 * Handles MessagePushService's unread-notice request: the notice at index 0 becomes the
 * notification text as its type, a full-width colon and its content; an empty list or any failure
 * stops the service.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.NoticeItem;
import com.eldanex.guachat.net.api.NoticeRequest;
import com.eldanex.guachat.net.http.HttpListener;

import java.util.ArrayList;

/** The unread notices: the newest one is the notification's text. */
final class NoticeListener extends HttpListener {
	private final MessagePushService owner;

	NoticeListener(MessagePushService owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		ArrayList<NoticeItem> notices = ((NoticeRequest) source).response.list;
		// With nothing to show, the service stops here instead of posting an empty notification.
		if (notices.isEmpty()) {
			owner.stopSelf();
			return;
		}
		NoticeItem newest = notices.get(0);
		MessagePushService.showNotification(owner, newest.getNoticeType() + "：" + newest.getContent());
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
