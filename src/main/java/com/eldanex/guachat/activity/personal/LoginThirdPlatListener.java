package com.eldanex.guachat.activity.personal;

import android.content.Intent;

import com.eldanex.guachat.widget.ThirdPlatLoginListener;

/**
 * LoginActivity's third-party sign-in: once signed in with a platform, the passport's sign-in page
 * (AuthActivity) logs in with it; a refusal is shown.
 */
final class LoginThirdPlatListener implements ThirdPlatLoginListener {
	private final LoginActivity owner;

	LoginThirdPlatListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess(int tid, String name) {
		Intent intent = new Intent(owner, AuthActivity.class);
		intent.putExtra("AUTH_TID", tid);
		intent.putExtra("AUTH_FIM", 1);
		intent.putExtra("title", name);
		owner.startActivityForResult(intent, 1);
	}

	@Override
	public void onLoginFailed(int tid, String message) {
		owner.showMessage("第三方登录失败：" + message);
	}
}
