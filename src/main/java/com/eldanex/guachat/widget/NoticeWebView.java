/*
 * A TopWebView that shows a notice page in the inherited webView: loadNoticePage sets
 * NoticeWebViewClient and NoticeChromeClient, turns on JavaScript, wide viewport and zoom, clears
 * all cookies and loads the URL. The constructors cast the context to Activity, so the view must
 * be created from an Activity. Any exception during loading is swallowed, leaving the page
 * unloaded.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

public class NoticeWebView extends TopWebView {
	Handler handler;
	Activity activity;

	public NoticeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
		initViews();

	}

	public NoticeWebView(Context context) {
		super(context);
		this.activity = (Activity) context;
		initViews();
	}

	private void initViews() {
		handler = new NoticeHandler(NoticeWebView.this);
	}

	private CookieManager cookieManager;
	public final void loadNoticePage(String url) {
		try {
			webView.setWebViewClient(new NoticeWebViewClient(NoticeWebView.this));
			webView.setWebChromeClient(new NoticeChromeClient(NoticeWebView.this));
			webView.requestFocusFromTouch();

			WebSettings webSetting = webView.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true);
			webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webSetting.setBuiltInZoomControls(true);
			webSetting.setSupportZoom(true);

			// createInstance must run before CookieSyncManager.getInstance, which throws if no
			// instance exists.
			CookieSyncManager.createInstance(activity);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			CookieSyncManager.getInstance().sync();
			// Cookies are cleared on every call, so each notice page loads without stored cookies.
			cookieManager.removeAllCookie();
			webView.loadUrl(url);
		}catch(Exception e) {
		}
		

	}

}
