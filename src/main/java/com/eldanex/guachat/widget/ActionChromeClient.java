package com.eldanex.guachat.widget;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * ActionWebView's page title and file choosing: a page's file input opens the chooser of picture
 * or camera (TAKE_PICTURE); the chosen file comes back through ActionWebView.onActivityResult.
 */
final class ActionChromeClient extends WebChromeClient {
	private final ActionWebView owner;

	ActionChromeClient(ActionWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		owner.pageTitle = title;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.loadingBar.setProgress(newProgress);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
		owner.uploadCallback = new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		};
		owner.requestCode = ActionWebView.TAKE_PICTURE;
		owner.hostActivity.startActivityForResult(ActionWebView.createChooserIntent(owner), ActionWebView.TAKE_PICTURE);
		return true;
	}
}
