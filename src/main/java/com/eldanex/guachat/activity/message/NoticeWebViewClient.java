package com.eldanex.guachat.activity.message;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The notice page loads in its own view, with the waiting dialog up while it loads. */
final class NoticeWebViewClient extends WebViewClient {
	private final NoticeWebView owner;

	NoticeWebViewClient(NoticeWebView owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!owner.isFinishing()) {
			owner.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.progressDialog.dismiss();
	}
}
