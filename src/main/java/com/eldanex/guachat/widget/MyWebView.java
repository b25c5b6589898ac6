package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view of TopWebView's pages. */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
