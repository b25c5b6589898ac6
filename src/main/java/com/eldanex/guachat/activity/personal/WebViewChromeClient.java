package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** WebViewActivity's loading bar: shown with the page's progress until it has loaded. */
final class WebViewChromeClient extends WebChromeClient {
	private final WebViewActivity owner;

	WebViewChromeClient(WebViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.webView.loadingBar.setProgress(newProgress);
		owner.webView.loadingBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
