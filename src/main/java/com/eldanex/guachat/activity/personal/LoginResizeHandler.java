package com.eldanex.guachat.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Scrolls LoginActivity's form to its end while the keyboard shrinks the screen (message arg1 1),
 * so the fields and the login button stay in sight; the title and the divider are hidden then.
 */
final class LoginResizeHandler extends Handler {
	private final LoginActivity owner;

	LoginResizeHandler(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean keyboardShown = msg.arg1 == 1;
		owner.titleBar.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
		owner.dividerText.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
		if (keyboardShown) {
			owner.scrollView.fullScroll(View.FOCUS_DOWN);
		}
	}
}
