package com.eldanex.guachat.ui.room;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the chat view when its page has loaded; links in the chat do not leave the page.
 */
final class ChatPageClient extends WebViewClient {
	final ChatView owner;

	ChatPageClient(ChatView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (url != null && url.startsWith(ChatView.PAGE)) {
			owner.onPageLoaded();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
