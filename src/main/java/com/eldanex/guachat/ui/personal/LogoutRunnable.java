package com.eldanex.guachat.ui.personal;

import android.content.Intent;

import com.eldanex.guachat.util.UserSession;

/**
 * Ends a logout: drops the stored session, tells the other pages and shows the logged-out page.
 */
final class LogoutRunnable implements Runnable {

	final PersonalFragment owner;

	LogoutRunnable(PersonalFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		UserSession.clearLogin();
		owner.progressDialog.dismiss();
		if (owner.getActivity() == null) {
			return;
		}
		owner.getActivity().sendBroadcast(new Intent("com.eldanex.action.LOGOUTSECCESS"));
		owner.updateLoginViews();
		owner.refreshUserInfo();
	}
}
