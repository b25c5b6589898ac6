/*
 * Ends a MessagePushService run from the answer to a conversation-list request: the first
 * conversation in the server's order with unread letters becomes a notification, while an answer
 * with none unread, a refusal, a connection error or a parse error stops the service.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.PrivateLetterListRequest;

import java.util.ArrayList;

/** The conversations: the latest one with unread letters is the notification's text. */
final class PrivateLetterListListener extends HttpListener {
	private final MessagePushService owner;

	PrivateLetterListListener(MessagePushService owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		ArrayList<PrivateLetter> letters = ((PrivateLetterListRequest) source).response.list;
		for (PrivateLetter letter : letters) {
			if (letter.unreadCount > 0) {
				MessagePushService.showNotification(owner, letter.friendName + "：" + letter.text);
				// The return skips stopSelf below, so the service is left running after a
				// notification.
				return;
			}
		}
		owner.stopSelf();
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
