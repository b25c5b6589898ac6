package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A frame holding the web view of a web page tab. */
public class GGWebView extends FrameLayout {
	private final WebView webView;

	public GGWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebView getWebView() {
		return webView;
	}
}
