/*
 * Keeps notice links inside the owning NoticeWebView and shows its loading bar from page start to
 * finish.
 */
package com.eldanex.guachat.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Notice pages load inside NoticeWebView; the loading bar shows while one loads. */
final class NoticeWebViewClient extends WebViewClient {
	private final NoticeWebView owner;

	NoticeWebViewClient(NoticeWebView owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading it here keeps the link out of any other app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.loadingBar.setVisibility(View.GONE);
		// Asks for a button update only after loading finishes; the handler ignores the message's
		// what.
		owner.handler.sendEmptyMessage(0);
	}
}
