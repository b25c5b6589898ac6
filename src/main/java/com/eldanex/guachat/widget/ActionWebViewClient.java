package com.eldanex.guachat.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldanex.guachat.activity.personal.ActionActivity;
import com.eldanex.guachat.activity.personal.UploadPhotoAgentActivity;
import com.eldanex.guachat.util.AppUtils;

import java.util.Map;

/**
 * ActionWebView's links. A link "http://action?goalType=N&goalUrl=URL" is a command to the app:
 * goalType 1 picks a photo (for a logged-in user; else the login opens) and then loads goalUrl with
 * the user's and the photo's ids (ActionWebView.onActivityResult); goalType 2 opens goalUrl in its
 * own screen (ActionActivity); any other loads goalUrl here. Other links load here.
 */
final class ActionWebViewClient extends WebViewClient {
	private final ActionWebView owner;

	ActionWebViewClient(ActionWebView owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("http://action")) {
			return false;
		}
		Map<String, String> action = ActionWebView.parseActionUrl(url, "\\?", "&", "=");
		if (action == null) {
			return true;
		}
		String goalType = action.get("goalType");
		String goalUrl = action.get("goalUrl");
		if ("1".equals(goalType)) {
			if (AppUtils.isNotLoggedIn()) {
				AppUtils.showLogin(owner.hostActivity);
			} else {
				owner.actionUrl = goalUrl;
				owner.requestCode = ActionWebView.CAPTURE_ALBUM_REQUEST;
				Intent intent = new Intent(owner.hostActivity, UploadPhotoAgentActivity.class).putExtra("action", 1);
				owner.hostActivity.startActivityForResult(intent, ActionWebView.CAPTURE_ALBUM_REQUEST);
			}
		} else if ("2".equals(goalType)) {
			Intent intent = new Intent(owner.hostActivity, ActionActivity.class);
			intent.putExtra("url", goalUrl);
			intent.putExtra("TITLE", owner.pageTitle);
			owner.hostActivity.startActivity(intent);
		} else if (goalUrl != null) {
			owner.loadPage(goalUrl, false);
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.uiHandler.sendEmptyMessage(UiHandler.PAGE_STARTED);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.uiHandler.sendEmptyMessage(UiHandler.PAGE_FINISHED);
	}
}
