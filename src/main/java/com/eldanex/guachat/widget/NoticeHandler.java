package com.eldanex.guachat.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Brings NoticeWebView's back and forward buttons up to date with the page history. */
final class NoticeHandler extends Handler {
	private final NoticeWebView owner;

	NoticeHandler(NoticeWebView owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.updateButtons();
	}
}
