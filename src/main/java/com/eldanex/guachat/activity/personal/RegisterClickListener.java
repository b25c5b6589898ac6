/*
 * Dispatches by view id: the captcha picture asks for a new captcha, register checks the fields in
 * order and then sends, and any other id closes the screen.
 */
package com.eldanex.guachat.activity.personal;

import android.app.ProgressDialog;
import android.view.View;

import com.eldanex.guachat.R;

/**
 * RegisterActivity's buttons: back, a new captcha (tap on its picture) and register, which needs
 * a nickname, a password and the captcha's code.
 */
final class RegisterClickListener implements View.OnClickListener {
	private final RegisterActivity owner;

	RegisterClickListener(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_image:
			owner.refreshCaptcha();
			break;
		case R.id.btn_register: {
			String nickname = owner.nicknameEdit.getText().toString().trim();
			// The password is not trimmed, so a password made only of spaces passes the empty
			// check.
			String password = owner.passwordEdit.getText().toString();
			String code = owner.verifyCodeEdit.getText().toString().trim();
			if (nickname.length() == 0) {
				owner.showMessage("请输入昵称");
			} else if (password.length() == 0) {
				owner.showMessage("请输入密码");
			} else if (code.length() == 0 || owner.captchaId == null) {
				owner.showMessage("请输入验证码");
			} else {
				owner.progressDialog = ProgressDialog.show(owner, null, owner.getString(R.string.progressdialog_loading));
				owner.registerRequest.register(nickname, password, owner.captchaId, owner.captchaToken, code);
			}
			break;
		}
		default:
			owner.finish();
			break;
		}
	}
}
