package com.eldanex.guachat.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A login anywhere (LOGINSECCESS): the "Me" page shows the logged-in user.
 */
final class LoginSuccessReceiver extends BroadcastReceiver {

	final PersonalFragment owner;

	LoginSuccessReceiver(PersonalFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.logoutPending = false;
		PersonalFragment.resetRetryCount(owner);
		owner.updateLoginViews();
		owner.refreshUserInfo();
	}
}
