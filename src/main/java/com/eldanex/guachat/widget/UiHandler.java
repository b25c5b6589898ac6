package com.eldanex.guachat.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** ActionWebView's page state on the main thread: loading (bar shown) or loaded (bar hidden, buttons follow the history). */
final class UiHandler extends Handler {
	static final int PAGE_STARTED = 1;
	static final int PAGE_FINISHED = 2;

	private final ActionWebView owner;

	UiHandler(ActionWebView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PAGE_STARTED) {
			owner.loadingBar.setVisibility(View.VISIBLE);
		} else if (msg.what == PAGE_FINISHED) {
			owner.loadingBar.setVisibility(View.GONE);
			owner.updateButtons();
		}
	}
}
