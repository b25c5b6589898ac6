package com.eldanex.guachat.activity.message;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The waiting dialog tells how far the notice page has loaded. */
final class NoticeWebChromeClient extends WebChromeClient {
	private final NoticeWebView owner;

	NoticeWebChromeClient(NoticeWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.progressDialog.setMessage("正在加载 " + newProgress + "%");
	}
}
