package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.util.AppUtils;

/**
 * A login or logout: one's own page (type 1) starts over with the user now logged in, or the
 * logged-out page; another user's page asks again whether they are followed.
 */
final class LoginStateReceiver extends LoginReceiver {
	private final PrivateActivity owner;

	LoginStateReceiver(PrivateActivity owner) {
		this.owner = owner;
	}

	private void update() {
		if (owner.pageType == 1) {
			owner.headerInitialized = false;
			owner.statisticsLoaded = false;
			owner.photos = null;
			owner.works = null;
			owner.workDetails = null;
		} else if (AppUtils.isLoggedIn()) {
			owner.profileRequest.query(String.valueOf(owner.userInfo.uid));
		}
		owner.updateViewState();
	}

	@Override
	public void onLoginSuccess() {
		update();
	}

	@Override
	public void onLogout() {
		update();
	}
}
