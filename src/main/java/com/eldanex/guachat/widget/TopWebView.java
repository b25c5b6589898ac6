/*
 * Inflates the top_webview layout into itself, exposes the web view, loading bar, buttons and top
 * bar as public fields, and handles the three buttons' clicks. Back and forward go through the web
 * view's history and then call updateButtons, which enables each button and gives it an enabled or
 * disabled background depending on whether the web view can go that way. Refresh reloads the page
 * and leaves the buttons as they are.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldanex.guachat.R;

public class TopWebView extends LinearLayout implements View.OnClickListener {

	public RelativeLayout topLayout;
	public MyWebView webView;
	public ProgressBar loadingBar;
	public Button backButton;
	public Button forwardButton;
	public Button refreshButton;

	public TopWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TopWebView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		Context context = getContext();
		LayoutInflater.from(context).inflate(R.layout.top_webview, this);
		webView = (MyWebView) findViewById(R.id.webview);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		backButton = (Button) findViewById(R.id.btnwebBack);
		forwardButton = (Button) findViewById(R.id.btnwebPre);
		refreshButton=(Button)findViewById(R.id.btnRefresh);
		topLayout=(RelativeLayout)findViewById(R.id.topLayout);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	/**
	 * 取消显示顶部的头部栏
	 */
	public final void hideTopLayout(){
		// Only the top bar is hidden; the web view and its buttons keep working.
		topLayout.setVisibility(View.GONE);
	}
	/**
	 * 更新按钮
	 */
	public final void updateButtons() {
		// Four cases cover every combination of canGoBack and canGoForward, so each call sets both
		// buttons.
		if (webView.canGoBack() && webView.canGoForward()) {
			backButton.setBackgroundResource(R.drawable.btnwebback);
			forwardButton.setBackgroundResource(R.drawable.btnwebpre);
			backButton.setEnabled(true);
			forwardButton.setEnabled(true);
		} else if (webView.canGoBack()) {
			backButton.setBackgroundResource(R.drawable.btnwebback);
			forwardButton.setBackgroundResource(R.drawable.web_pre_dis);
			backButton.setEnabled(true);
			forwardButton.setEnabled(false);
		} else if (webView.canGoForward()) {
			backButton.setBackgroundResource(R.drawable.web_back_dis);
			forwardButton.setBackgroundResource(R.drawable.btnwebpre);
			backButton.setEnabled(false);
			forwardButton.setEnabled(true);
		} else {
			backButton.setBackgroundResource(R.drawable.web_back_dis);
			forwardButton.setBackgroundResource(R.drawable.web_pre_dis);
			backButton.setEnabled(false);
			forwardButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnwebBack:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			updateButtons();
			break;
		case R.id.btnwebPre:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			updateButtons();
			break;
		case R.id.btnRefresh:
			webView.reload();
			break;
		}
		
	}
}
