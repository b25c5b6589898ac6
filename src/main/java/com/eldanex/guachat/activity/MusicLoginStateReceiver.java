package com.eldanex.guachat.activity;

import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.util.AppUtils;

/**
 * A login while the song player is open: for another's work (type 2) the follow state is asked
 * again, the more button waiting for it.
 */
final class MusicLoginStateReceiver extends LoginReceiver {
	private final MusicActivity owner;

	MusicLoginStateReceiver(MusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess() {
		if (owner.type == 2 && AppUtils.checkLogin()) {
			owner.shareRequest.query(String.valueOf(owner.uid));
			owner.titleView.rightButton.setEnabled(false);
		}
	}

	@Override
	public void onLogout() {
	}
}
