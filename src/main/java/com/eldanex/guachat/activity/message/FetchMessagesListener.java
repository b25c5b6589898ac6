/*
 * Runs in PrivateLetterService: a successful poll's list is broadcast under PRIVATE_LIST_KEY with
 * PRIVATE_SERVICE_ACTION, and every failure is dropped, so a failed poll changes nothing.
 */
package com.eldanex.guachat.activity.message;

import android.content.Intent;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.PrivateMessageRequest;

/** A polled page of the conversation is broadcast to the open conversation screen. */
final class FetchMessagesListener extends HttpListener {
	private final PrivateLetterService owner;

	FetchMessagesListener(PrivateLetterService owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		Intent intent = new Intent(PrivateLetterDetailActivity.PRIVATE_SERVICE_ACTION);
		// The list travels as an intent extra, and MessageReceiver reads it back with
		// getSerializableExtra.
		intent.putExtra(PrivateLetterDetailActivity.PRIVATE_LIST_KEY, ((PrivateMessageRequest) source).response.list);
		owner.sendBroadcast(intent);
	}

	@Override
	public void onServerFault(Object source) {
		// the next poll tries again
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
	}
}
