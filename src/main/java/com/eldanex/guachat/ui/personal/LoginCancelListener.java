package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

import com.eldanex.modules.core.http.HttpManager;

/**
 * Cancels the running login: its answer is dropped (loginInProgress marks it so).
 */
final class LoginCancelListener implements DialogInterface.OnClickListener {

	final GuaGuaLoginActivity owner;

	LoginCancelListener(GuaGuaLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.loginInProgress = true;
		HttpManager.getInstance().cancelRequests(owner.loginService.getTag());
		dialog.dismiss();
	}
}
