/*
 * Web view for action pages that loads each URL with an auth cookie and handles the two activity
 * results it triggers. createChooserIntent offers the picker or the camera and stores the camera
 * file path. onActivityResult either rebuilds actionUrl with the chosen photo and reloads it, or
 * hands the picked or captured file to uploadCallback. loadPage configures the web view, clears
 * cookies, sets the auth cookie and loads the URL. The static parsers split an action URL into a
 * name and a parameter map.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.picture.BitmapFileSaver;
import com.eldanex.guachat.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页动作控件
 */
public class ActionWebView extends TopWebView {

	/**
	 * Request code whose result carries a PhotoInfo extra and leads to a page reload.
	 */
	static final int CAPTURE_ALBUM_REQUEST = 2004;

	/**
	 * Request code for the file chooser; its result is delivered to uploadCallback.
	 */
	static final int TAKE_PICTURE = 2006;


	String actionUrl;

	Activity hostActivity;

	private String photoId;

	int pageWidth, pageHeight;

	/**
	 * Set by createChooserIntent and read when the camera returns without result data.
	 */
	String cameraImagePath;

	private UserInfo userInfo;

	String pageTitle;

	int requestCode;

	/**
	 * Answered and cleared on each chooser result; the TAKE_PICTURE branch calls it without a null
	 * check, so it must be set before that result arrives.
	 */
	ValueCallback<Uri> uploadCallback;

	String pendingUrl;

	/**
	 * Remembered from the last loadPage call and reused when an album result reloads the page.
	 */
	private boolean autoLoad = false;
	
	Handler uiHandler;



	CookieManager cookieManager;

	public ActionWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context has to be an Activity; any other context fails this cast.
		hostActivity = (Activity) context;
		initViews();
	}

	public ActionWebView(Context context) {
		super(context);
		hostActivity = (Activity) context;
		initViews();
	}

	/**
	 * Splits at the first match of mainSplitter and parses the rest as parameters, returning null
	 * when the splitter is absent. All three splitters are regular expressions, as String.split
	 * takes them.
	 */
	public static Map<String, String> parseActionUrl(String url, String mainSplitter, String joinSplitter, String linkSplitter) {
		String _url = url.trim();
		Map<String, String> result = new HashMap<String, String>();
		String[] splitted = _url.split(mainSplitter, 2);
		if (splitted.length > 1) {
			// "http://action?goalType=1&goalUrl=Service.aspx?act=yeta"
			result.put("actionName", splitted[0]); // http://action
			parseParams(result, splitted[1], joinSplitter, linkSplitter); // goalType=1&goalUrl=Service.aspx?act=yeta
		} else {
			return null;
		}

		return result;
	}

	public static Map<String, String> parseParams(Map<String, String> map, String params, String joinSplitter, String linkSplitter) {

		// Empty params leave the map unchanged.
		if (AppUtils.isEmpty(params)) {
			return map;
		}

		String[] paramPairs = params.trim().split(joinSplitter);
		for (String pair : paramPairs) {
			// Splits each pair at its first link splitter only, so with "=" the pair
			// "goalUrl=Service.aspx?act=yeta" gives key goalUrl and value "Service.aspx?act=yeta".
			// A key without a splitter maps to null, and a repeated key keeps its last value.
			String[] pairItems = pair.split(linkSplitter, 2);
			if (pairItems.length > 1) {
				map.put(pairItems[0].trim(), pairItems[1].trim());
			} else {
				map.put(pairItems[0].trim(), null);
			}
		}
		return map;
	}

	/**
	 * Does nothing without an auth token; relies on cookieManager, which loadPage assigns before
	 * calling this.
	 */
	final void setAuthCookie(String url) {
		if (UserManager.getInstance().authToken!=null) {
			String value = UserManager.getInstance().authToken;
			cookieManager.setCookie(url, "login.authToken=" + value + ";");
			cookieManager.setCookie(url, "guagua.authToken.login" + "=" + "i am loging" + ";");
		}
	}

	private void initViews() {
		userInfo = UserManager.getInstance().getUserInfo();
		uiHandler = new UiHandler(this);
	}

	/**
	 * Builds a chooser offering the image picker and the camera; the camera
	 * photo path is stored in the view's cameraImagePath.
	 */
	static Intent createChooserIntent(ActionWebView view) {
		Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
		contentIntent.addCategory("android.intent.category.OPENABLE");
		contentIntent.setType("image/*");
		Intent[] initialIntents = new Intent[1];
		Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File photoDir = new File(dcimDir.getAbsolutePath() + File.separator + "browser-photos");
		photoDir.mkdirs();
		// Timestamped file name; the "output" extra makes the camera write the photo to this file
		// rather than into the result data.
		view.cameraImagePath = photoDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
		cameraIntent.putExtra("output", Uri.fromFile(new File(view.cameraImagePath)));
		initialIntents[0] = cameraIntent;
		// The chooser's main intent is the image picker, and the camera is offered as an extra
		// initial choice.
		Intent chooser = new Intent("android.intent.action.CHOOSER");
		chooser.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
		chooser.putExtra("android.intent.extra.TITLE", "File Chooser");
		chooser.putExtra("android.intent.extra.INTENT", contentIntent);
		return chooser;
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data, Activity mainActivity) {
		// A cancelled or failed result reports null so the page's pending file request completes.
		if (Activity.RESULT_OK != resultCode) {
			if (null != uploadCallback) {
				uploadCallback.onReceiveValue(null);
				uploadCallback = null;
			}
			return;
		}

		String url;
		Uri result;
		switch (requestCode) {
		case CAPTURE_ALBUM_REQUEST:
			userInfo = UserManager.getInstance().getUserInfo();
			photoId = ((PhotoInfo) data.getSerializableExtra("photo")).getId();
			url = actionUrl;
			if (!AppUtils.isEmpty(url)) {

				// Chooses the separator from the URL's shape: "a/p" becomes "a/p?userID=…", "a/p?"
				// gets no extra separator, and "a/p?x=1" gets "&".
				if (url.contains("?")) {
					if (url.endsWith("?")) {
						url += "userID=" + userInfo.uid + "&photoID=" + photoId;
					} else {
						url += "&userID=" + userInfo.uid + "&photoID=" + photoId;
					}
				} else {
					url += "?userID=" + userInfo.uid + "&photoID=" + photoId;
				}
				if (!url.contains("http://") && !url.contains("https://")) {
					url = "http://" + url;
				}
			} else {
				url = null;
			}
			actionUrl = url;
			if (!AppUtils.isEmpty(actionUrl)) {
				loadPage(actionUrl, autoLoad);
			}
			break;
		
		case TAKE_PICTURE:
			if (data != null && resultCode == Activity.RESULT_OK) {
				result = data.getData();
			} else {
				result = null;
			}

			// No data means the camera wrote to cameraImagePath; the file is sent to the media
			// scanner so it appears in the gallery.
			if ((result == null) && ((data == null) && (resultCode == Activity.RESULT_OK))) {

				File image = new File(cameraImagePath);
				if (image.exists()) {
					result = Uri.fromFile(image);

					mainActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", result));
				}
			} else {
				// A picked content URI is resolved to a file path and passed on as a file URI.
				if (null != result) {
					String path = BitmapFileSaver.getPath(hostActivity, result);
					result = Uri.fromFile(new File(path));
				}
			}

			uploadCallback.onReceiveValue(result);
			uploadCallback = null;
			break;

		default:
			break;
		}
	}

	public final void loadPage(String url, boolean autoLoad) {
		this.autoLoad = autoLoad;
		try {
			webView.setWebViewClient(new ActionWebViewClient(this));
			webView.setWebChromeClient(new ActionChromeClient(this));

			webView.requestFocusFromTouch();
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			settings.setBuiltInZoomControls(true);
			settings.setSupportZoom(true);
			CookieSyncManager.createInstance(hostActivity);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			CookieSyncManager.getInstance().sync();
			// Clears all stored cookies before the auth cookies are set for this URL.
			cookieManager.removeAllCookie();
			setAuthCookie(url);
			// Any exception during this setup ends the call without loading the URL.
			webView.loadUrl(url);
		} catch (Exception e) {

		}
	}
}
