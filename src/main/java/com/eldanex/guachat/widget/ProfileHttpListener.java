package com.eldanex.guachat.widget;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.FollowRequest;

/** The user panel's profile answer; a failed one leaves the panel as it is. */
final class ProfileHttpListener extends HttpListener {
	private final UserDetailView owner;

	ProfileHttpListener(UserDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void onServerFault(Object source) {
	}

	@Override
	public void onServerSuccessfully(Object source) {
		owner.onProfileResult(((FollowRequest) source).response);
	}
}
