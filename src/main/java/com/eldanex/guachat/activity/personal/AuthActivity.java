/*
 * Runs a web-based authorisation in a TopWebView. onCreate requires the "AUTH_TID" and "AUTH_FIM"
 * extras and finishes without them. It then normalises the configured return URL, builds the
 * auth-frame URL with the passport domain filled in, and resets cookies. Unless fim is 1, it
 * plants the user's auth token as cookies before loading. Page events go to AuthChromeClient and
 * AuthWebViewClient; handler, authUrl and cookieManager are package-private, so same-package
 * classes can reach them, and onDestroy clears the web view.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.widget.TitleView;
import com.eldanex.guachat.widget.TopWebView;

/**
 * 授权页面
 */
public class AuthActivity extends BaseActivity {

	private TitleView titleView;
	int authTid;
	private int authFim;
	String authUrl;
	Handler handler;
	CookieManager cookieManager;
	TopWebView webView;

	final void setAuthCookie(final String url) {
		// Skipped for fim 1 or when no token exists; otherwise two cookies are set on the given
		// URL, one carrying the token.
		if (authFim != 1 && UserManager.getInstance().authToken != null) {
			String authToken = UserManager.getInstance().authToken;
			cookieManager.setCookie(url, "login.authToken=" + authToken + ";");
			cookieManager.setCookie(url, "guagua.authToken.login" + "=" + "i am loging" + ";");
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		

		titleView = (TitleView) findViewById(R.id.title);

		titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, View.GONE);
		titleView.leftButton.setOnClickListener(clickListener);

		webView = (TopWebView) findViewById(R.id.webView1);
		// Script, DOM storage and database support are switched on for the auth page, and file
		// access is allowed.
		final WebSettings settings = webView.webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDatabaseEnabled(true);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			authTid = getIntent().getIntExtra("AUTH_TID", -1);
			authFim = intent.getIntExtra("AUTH_FIM", -1);
			titleView.titleText.setText(intent.getStringExtra("title"));
			// Both extras default to -1, so a missing one ends the screen before any URL is built.
			if (authTid == -1 || authFim == -1) {
				finish();
			} else {
				authUrl = AppConfig.getInstance().authReturnUrl;
				if (!authUrl.startsWith("http://") && !authUrl.startsWith("https://")) {
					authUrl = "http://" + authUrl;
				}
				if (!authUrl.endsWith("/")) {
					authUrl += "/";
				}
				String fullURL = AppConfig.getInstance().replaceDomain("http://%PASSPORT_DOMAIN%/interfaces/authFrame.jsp?");

				final StringBuffer sb = new StringBuffer();
				// Query order is fim, tid, a fixed oemid, the return URL as sUrl, then a fixed
				// failure URL.
				sb.append(fullURL).append("fim=").append(authFim);
				sb.append("&tid=").append(authTid);
				sb.append("&oemid=").append(13);
				sb.append("&sUrl=").append(authUrl);
				sb.append("&failURL=http://www.error.com/");
				fullURL = sb.toString();

				handler = new Handler();
				try {

					webView.webView.setWebChromeClient(new AuthChromeClient(this));
					webView.webView.setWebViewClient(new AuthWebViewClient(this));
					// The sync manager is created before CookieManager is used. All existing
					// cookies are then removed, so only the token cookies set next reach the page.
					CookieSyncManager.createInstance(this);
					CookieSyncManager.getInstance().sync();
					cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();
					// With fim 2, which BindManagerActivity sends, the token cookies are set for
					// the auth URL.
					if (authFim != 1) {
						setAuthCookie(fullURL);
					}
					webView.webView.loadUrl(fullURL);
				} catch (final Exception e) {
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		webView.webView.stopLoading();
		webView.webView.clearHistory();
		webView.webView.clearCache(true);
		webView.webView.clearFocus();
		webView.webView.clearFormData();
		webView.webView.clearView();
		super.onDestroy();
	}

    private View.OnClickListener clickListener = new AuthClickListener(this);
}
