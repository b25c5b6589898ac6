package com.eldanex.guachat.activity.personal;

import android.view.ViewTreeObserver;

/** Notes where LoginActivity's form starts on the screen, once, before it is first drawn. */
final class LoginPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final LoginActivity owner;

	LoginPreDrawListener(LoginActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		owner.scrollView.getLocationOnScreen(owner.viewLocation);
		owner.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
