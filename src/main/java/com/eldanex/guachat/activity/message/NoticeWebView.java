/*
 * Shows a page in a WebView. onCreate reads the url extra, attaches NoticeWebViewClient and
 * NoticeWebChromeClient, enables JavaScript and loads the page. onDestroy stops loading, clears
 * history, cache, focus, form data and the view, and dismisses the progress dialog before calling
 * the base class.
 */
package com.eldanex.guachat.activity.message;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;

/**功能：通知界面，加载H5
 * */
public class NoticeWebView extends BaseActivity {
	private WebView webView;
	private String url;
	/**
	 * Package-private, created in onCreate and dismissed in onDestroy.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_noticewebview);
		progressDialog = new ProgressDialog(this);
		webView = (WebView) findViewById(R.id.webView);
		url = getIntent().getStringExtra("url");
		if (url != null) {
			String temp = url;
			try {
				webView.setWebViewClient(new NoticeWebViewClient(this));
				webView.setWebChromeClient(new NoticeWebChromeClient(this));
				webView.requestFocusFromTouch();
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(temp);
			} catch (Exception e) {
			}
			// Cleared after the load call, so the field no longer holds the address.
			url = null;
		}
	}

	@Override
	protected void onDestroy() {
		webView.stopLoading();
		webView.clearHistory();
		webView.clearCache(true);
		webView.clearFocus();
		webView.clearFormData();
		webView.clearView();
		progressDialog.dismiss();
		super.onDestroy();
	}

}
