/*
 * Handles MessagePushService's unread-comment request: the first comment becomes the notification
 * text as nickname, a fixed phrase and the comment text; an empty answer or any failure stops the
 * service.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.Comment;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.CommentListRequest;

import java.util.ArrayList;

/** The unread comments: the newest one is the notification's text. */
final class NewMessagesListener extends HttpListener {
	private final MessagePushService owner;

	NewMessagesListener(MessagePushService owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		ArrayList<Comment> comments = ((CommentListRequest) source).response.list;
		if (comments.isEmpty()) {
			owner.stopSelf();
			return;
		}
		// Only the comment at index 0 is shown; the rest of the page is not used.
		Comment newest = comments.get(0);
		MessagePushService.showNotification(owner, newest.getNickname() + "评论了你：" + newest.getText());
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
