/*
 * Shows a web page in an ActionWebView. onCreate loads the "url" extra and uses the optional
 * "TITLE" extra as the heading. Activity results are forwarded to the web view, and onDestroy
 * wipes its state.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.widget.ActionWebView;
import com.eldanex.guachat.widget.TitleView;

/**
 * 活动详情
 * 
 */
public class ActionActivity extends BaseActivity {

	private String url;
	private String title;
	private TitleView titleView;
	private ActionWebView webView;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Hands every result to the web view along with this activity, so whatever it launched
		// gets its answer here.
		webView.onActivityResult(requestCode, resultCode, intent, this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action);

		titleView = (TitleView) findViewById(R.id.title);
		webView = (ActionWebView) findViewById(R.id.webView1);

		titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, View.GONE);
		titleView.leftButton.setOnClickListener(new ActionBackClickListener(this));

		url = getIntent().getStringExtra("url");
		// Without a "url" extra nothing is loaded and the title stays empty.
		if (url != null) {
			title = getIntent().getStringExtra("TITLE");
			if (title != null) {
				titleView.titleText.setText(title);
			}
			webView.loadPage(url, false);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops loading and clears history, cache, form data and display before super.onDestroy
		// runs.
		webView.webView.stopLoading();
		webView.webView.clearHistory();
		webView.webView.clearCache(true);
		webView.webView.clearFocus();
		webView.webView.clearFormData();
		webView.webView.clearView();
		super.onDestroy();
	}
}
