/*
 * Shows a web page in a TopWebView with its top bar hidden, using the "url" extra or, failing
 * that, the path of the intent's data Uri. The "TITLE" extra, when present, becomes the title
 * text, and with no URL at all nothing is loaded.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.widget.TitleView;
import com.eldanex.guachat.widget.TopWebView;

/**
 * 网页展示页面
 * 
 */
public class WebViewActivity extends BaseActivity {
	/**
	 * Match the literal keys read in onCreate.
	 */
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "TITLE";

	TopWebView webView;

	// 页面参数
	private String url;
	private String pageTitle;

	private TitleView titleView;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_web_view);
		titleView = (TitleView) findViewById(R.id.title);
		webView = (TopWebView) findViewById(R.id.webView);
		webView.hideTopLayout();
		titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, 8);
		titleView.leftButton.setOnClickListener(new WebBackClickListener(this));
		url = getIntent().getStringExtra("url");
		// Falls back to the data Uri's path minus its leading slash: a path "/abc" yields "abc".
		if (url == null && getIntent().getData() != null) {
			// guagua://com.eldanex.action_viewweb/<url>
			url = getIntent().getData().getPath().substring(1);
		}
		if (url != null) {
			pageTitle = getIntent().getStringExtra("TITLE");
			if (pageTitle != null) {
				titleView.titleText.setText(pageTitle);
			}
			try {
				webView.webView.setWebChromeClient(new WebViewChromeClient(this));
				webView.webView.requestFocusFromTouch();
				WebSettings set = webView.webView.getSettings();
				set.setJavaScriptEnabled(true); // 设置支持javaScrip
				// A wide viewport with overview mode fits the page to the screen width, and
				// single-column layout reflows text to that width.
				set.setUseWideViewPort(true);
				set.setLoadWithOverviewMode(true);
				set.setBuiltInZoomControls(true); // 屏幕缩放控制开关
				set.setSupportZoom(true);
				set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// 加载需要显示的网页
				webView.webView.loadUrl(url);
			} catch (Exception e) {
			}
		}
	}
}
