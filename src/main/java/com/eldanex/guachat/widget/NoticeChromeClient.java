/*
 * Passes the page's load progress, 0 to 100, to the owning NoticeWebView's loading bar.
 */
package com.eldanex.guachat.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** NoticeWebView's loading bar follows the page's progress. */
final class NoticeChromeClient extends WebChromeClient {
	private final NoticeWebView owner;

	NoticeChromeClient(NoticeWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.loadingBar.setProgress(newProgress);
	}
}
