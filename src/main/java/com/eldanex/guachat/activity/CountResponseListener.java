/*
 * Receives unread-count answers for the message screen. Each count is stored in the application's
 * shared counter chosen by the request's type, then the badges are redrawn. Faults and errors
 * leave the old counts shown.
 */
package com.eldanex.guachat.activity;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.CommentRequest;

/** A fresh unread count of one sub-tab (comments, letters or notices) goes to its badge. */
final class CountResponseListener extends HttpListener {
	private final MessageActivity owner;

	CountResponseListener(MessageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		CommentRequest request = (CommentRequest) source;
		int count = ((Integer) request.response.data).intValue();
		GuaGuaApplication app = GuaGuaApplication.getInstance();
		// Any type other than the comment and letter counts is taken as the notice count.
		if (request.type == CommentRequest.COMMENT_COUNT) {
			app.commentCount = count;
		} else if (request.type == CommentRequest.PRIVATE_COUNT) {
			app.privateCount = count;
		} else {
			app.noticeCount = count;
		}
		// The badges are redrawn after the counter is stored, so they read the updated value.
		MessageServiceReceiver.showCounts(owner);
	}

	@Override
	public void onServerFault(Object source) {
		// the badge keeps what it showed
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
	}
}
