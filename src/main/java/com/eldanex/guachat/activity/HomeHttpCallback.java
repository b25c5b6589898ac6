/*
 * Handles the home tab's finished requests, telling them apart by the request object's type. A
 * channel-list request fills the channel pages on success and shows the retry button on any kind
 * of failure. An update check only acts on success.
 */
package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.model.UpdateInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.HomeRequest;
import com.eldanex.guachat.net.request.RecommendRequest;

/**
 * The home tab's answers: the channel list builds the channel pages (a failure offers the retry
 * button), the update check offers a newer version.
 */
final class HomeHttpCallback extends HttpListener {
	private final HomeActivity owner;

	HomeHttpCallback(HomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		// The retry button is hidden before the pages are built, so a list that loads after an
		// earlier failure leaves no stale button.
		if (source instanceof HomeRequest) {
			owner.noDataButton.setVisibility(View.GONE);
			owner.setupChannels(((HomeRequest) source).response);
		} else if (source instanceof RecommendRequest) {
			UpdateInfo info = (UpdateInfo) ((RecommendRequest) source).response.data;
			if (info.hasNewVersion()) {
				owner.showUpdateDialog(info, info.getNewVersion());
			}
		}
	}

	/**
	 * All three failure callbacks end here, and only the channel list reacts, so a failed update
	 * check stays silent.
	 */
	private void fail(Object source) {
		if (source instanceof HomeRequest) {
			owner.noDataButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onServerFault(Object source) {
		fail(source);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail(source);
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail(source);
	}
}
