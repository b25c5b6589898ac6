/*
 * Checks the login form and starts a password login, or opens registration with request code 2;
 * any other tapped view closes the screen.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;

/**
 * LoginActivity's buttons: back, login (both fields must be filled) and
 * register (RegisterActivity, whose success closes login too).
 */
final class LoginClickListener implements View.OnClickListener {
	private final LoginActivity owner;

	LoginClickListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login: {
			// The uid is trimmed and the password is not, so spaces in a password count.
			String uid = owner.uidInput.getText().toString().trim();
			String password = owner.passwordInput.getText().toString();
			if (uid.length() == 0) {
				owner.showMessage("请输入呱呱号");
			} else if (password.length() == 0) {
				owner.showMessage("请输入密码");
			} else {
				// The keyboard is hidden and the progress dialog shown before the request starts.
				AppUtils.hideSoftInput(owner.passwordInput, owner);
				AppUtils.showProgressDialog(owner, R.string.progressdialog_loading);
				owner.loginWithPassword(uid, password);
			}
			break;
		}
		case R.id.btn_register:
			owner.startActivityForResult(new Intent(owner, RegisterActivity.class), 2);
			break;
		default:
			owner.finish();
			break;
		}
	}
}
