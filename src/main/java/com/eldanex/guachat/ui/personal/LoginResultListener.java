package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.UserAccount;

/**
 * The answer of the account page's login: stored and told to the other pages, or its error shown.
 * An answer to a login the user cancelled is dropped.
 */
final class LoginResultListener extends ApiResultStub {

	final GuaGuaLoginActivity owner;

	LoginResultListener(GuaGuaLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginFinish(UserAccount account) {
		if (owner.loginInProgress) {
			return;
		}
		owner.loadingDialog.dismiss();
		owner.saveLoginInfo(account);
		owner.sendBroadcast(new Intent("com.eldanex.action.LOGINSECCESS"));
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}

	@Override
	public void onLoginFail(int errorCode, String desc) {
		if (owner.loginInProgress) {
			return;
		}
		owner.loadingDialog.dismiss();
		owner.showToast(desc);
	}
}
