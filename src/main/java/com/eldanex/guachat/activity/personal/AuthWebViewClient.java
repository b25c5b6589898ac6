package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * AuthActivity's pages. The passport's sign-in page ends on the return address (authUrl) when it
 * signed the user in, with the login cookies on it, or on the failure address otherwise. Either
 * closes the screen with result 100: "bind" true with the platform's "tid" and the "cookie", or
 * false. Other pages load in the view.
 */
final class AuthWebViewClient extends WebViewClient {
	static final String FAIL_URL = "http://www.error.com/";

	private final AuthActivity owner;

	AuthWebViewClient(AuthActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(owner.authUrl)) {
			Intent data = new Intent();
			data.putExtra("bind", true);
			data.putExtra("tid", owner.authTid);
			data.putExtra("cookie", owner.cookieManager.getCookie(url));
			owner.setResult(100, data);
			owner.finish();
			return true;
		}
		if (url.startsWith(FAIL_URL)) {
			Toast.makeText(owner, "授权失败", Toast.LENGTH_SHORT).show();
			owner.setResult(100, new Intent().putExtra("bind", false));
			owner.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.webView.updateButtons();
	}
}
