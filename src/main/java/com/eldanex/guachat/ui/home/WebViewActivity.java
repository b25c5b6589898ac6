package com.eldanex.guachat.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * 网页: shows the page at EXTRA_URL (or of a link guagua://com.eldanex.action_viewweb/URL) under the
 * title EXTRA_TITLE. Its extras are those of
 * activity.personal.WebViewActivity, the same page on the karaoke side.
 */
public class WebViewActivity extends Activity {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "TITLE";

	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url == null && getIntent().getData() != null) {
			// guagua://com.eldanex.action_viewweb/<url>
			url = getIntent().getData().getPath().substring(1);
		}
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
