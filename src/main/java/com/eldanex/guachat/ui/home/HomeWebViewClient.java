package com.eldanex.guachat.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the web tab's links in its view; a page that fails to load shows the no-network view. */
final class HomeWebViewClient extends WebViewClient {
	final HomeFragmentWeb owner;

	HomeWebViewClient(HomeFragmentWeb owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		owner.noNetView.setVisibility(View.VISIBLE);
	}
}
