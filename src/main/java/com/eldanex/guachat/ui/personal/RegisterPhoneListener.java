/*
 * Handles the answers to the phone register fragment's requests. A code that was sent locks the
 * send button through canSendCode and posts enableSendCode on the fragment's handler after
 * CODE_INTERVAL_MILLIS; a failed code request re-enables it at once. A finished registration
 * parses the account and opens the success page with it; failures show a text dialog.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The register form's answers: a code sent (the send button waits a minute before the next), and
 * the new account, which RegisterSuccessActivity then shows and logs in.
 */
final class RegisterPhoneListener extends ApiResultStub {

	/** Time before another code can be asked for. */
	static final long CODE_INTERVAL_MILLIS = 60000;

	final RegisterPhoneFragment owner;

	RegisterPhoneListener(RegisterPhoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGetPhoneVerficodeFinish(String desc) {
		// Clearing canSendCode first means anything that redraws the button from it, such as
		// SendCodeResetRunnable, keeps it disabled.
		owner.canSendCode.set(false);
		owner.sendCodeButton.setEnabled(false);
		owner.sendCodeButton.setText(R.string.code_sent);
		owner.showToast(R.string.code_sent);
		// The reset runs on owner.handler 60000 ms later: a code sent at 0 s allows another at 60
		// s.
		owner.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RegisterPhoneFragment.enableSendCode(owner);
			}
		}, CODE_INTERVAL_MILLIS);
	}

	@Override
	public void onGetPhoneVerfiFail(int errorCode, String desc) {
		ScreenUtils.showTextDialog(owner.getActivity(), desc).show();
		RegisterPhoneFragment.enableSendCode(owner);
	}

	@Override
	public void onPhoneRegFinish(String userJson) {
		// The loading indicator is dismissed before the activity check, so it goes even when the
		// fragment has detached.
		ScreenUtils.dismissLoading();
		Activity activity = owner.getActivity();
		if (activity == null) {
			return;
		}
		try {
			UserAccount account = new UserAccount(new JSONObject(userJson));
			activity.startActivity(new Intent(activity, RegisterSuccessActivity.class).putExtra("user_info", account));
			// Only inside LoginActivity is the host told the user is logged in; elsewhere the
			// success page alone follows.
			if (activity instanceof LoginActivity) {
				((LoginActivity) activity).onLoggedIn();
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onPhoneRegFail(int errorCode, String desc) {
		ScreenUtils.dismissLoading();
		ScreenUtils.showTextDialog(owner.getActivity(), desc).show();
	}
}
