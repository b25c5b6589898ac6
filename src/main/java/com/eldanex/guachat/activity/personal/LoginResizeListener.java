package com.eldanex.guachat.activity.personal;

import android.os.Message;

import com.eldanex.guachat.widget.ResizeListener;

/**
 * LoginActivity's form changed size: lower than the screen below where it starts means the
 * keyboard is up. The change is handled after the layout pass, by the resize handler.
 */
final class LoginResizeListener implements ResizeListener {
	private final LoginActivity owner;

	LoginResizeListener(LoginActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onResize(int w, int h) {
		int free = owner.getResources().getDisplayMetrics().heightPixels - owner.viewLocation[1];
		Message message = owner.resizeHandler.obtainMessage();
		message.arg1 = h < free * 3 / 4 ? 1 : 0;
		owner.resizeHandler.sendMessage(message);
	}
}
