package com.eldanex.guachat.ui.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * A chat page: the asset page chat/chat.html in a WebView, whose script functions (showMessage,
 * gbMessage, sysMessage, ...) add the lines. Scripts called before the page has loaded wait and
 * run, in order, once it has.
 */
public class ChatView extends WebView {

	static final String PAGE = "file:///android_asset/chat/chat.html";

	boolean loaded = false;
	private final ArrayList<String> pending = new ArrayList<String>();

	@SuppressLint("SetJavaScriptEnabled")
	public ChatView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new ChatPageClient(this));
		loadUrl(PAGE);
	}

	/** Runs a script call in the page; gbView tells the private page's calls from the public's. */
	public void callScript(String script, boolean gbView) {
		if (loaded) {
			loadUrl("javascript:" + script.replace("%", "%25"));
		} else {
			pending.add(script);
		}
	}

	void onPageLoaded() {
		loaded = true;
		for (String script : pending) {
			loadUrl("javascript:" + script.replace("%", "%25"));
		}
		pending.clear();
	}
}
