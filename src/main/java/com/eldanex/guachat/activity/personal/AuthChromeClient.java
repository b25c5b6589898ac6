package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** AuthActivity's loading bar follows the page's progress and goes when the page is loaded. */
final class AuthChromeClient extends WebChromeClient {
	private final AuthActivity owner;

	AuthChromeClient(AuthActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.webView.loadingBar.setProgress(newProgress);
		owner.webView.loadingBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
