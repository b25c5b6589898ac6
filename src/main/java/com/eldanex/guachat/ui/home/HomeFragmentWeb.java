/*
 * Shows a home tab as a web page in the WebView of a GGWebView container. The WebView is set up
 * for JavaScript, DOM storage and no HTTP cache, then loads the url from the arguments, and a
 * NoNetView listener is attached after that first attempt. Destroying the fragment clears all
 * cookies.
 */
package com.eldanex.guachat.ui.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.GGWebView;
import com.eldanex.guachat.widget.NoNetView;
import com.eldanex.modules.util.NetUtils;

public class HomeFragmentWeb extends HomeBaseFragment {
	public static final HomeFragmentWeb newInstance(String url) {
		HomeFragmentWeb f = new HomeFragmentWeb();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		f.setArguments(bundle);
		return f;
	}

	GGWebView webContainer;
	WebView webView;
	String url;
	NoNetView noNetView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page, null);
		url = getArguments().getString("url");
		webContainer = (GGWebView) view.findViewById(R.id.home_web_container);
		noNetView = (NoNetView) view.findViewById(R.id.nnv_nonet);
		webView = webContainer.getWebView();
		// On API 14 and above the WebView draws with a software layer instead of hardware
		// acceleration.
		if (Build.VERSION.SDK_INT >= 14) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}
		WebSettings settings = webView.getSettings();
		// Skips the HTTP cache so every load goes to the network. DOM storage and the database
		// stay enabled.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// File access and JavaScript opening windows on its own are both allowed.
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		webView.setWebViewClient(new HomeWebViewClient(this));
		webView.setWebChromeClient(new HomeWebChromeClient(this));
		// Without a network nothing loads here, and the page stays blank until loadUrl is called
		// again.
		loadUrl(url);
		noNetView.setNetViewListener(new WebNetViewListener(this));
		return view;
	}

	@Override
	public void refresh() {

	}

	public void loadUrl(String url) {
		// Loads only when a network is available and the url is neither null nor empty; any other
		// call is ignored.
		if (!NetUtils.isNetworkAvailable(getActivity())) {
			// 没有网络
		} else {
			// 有网络
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		// Removes every cookie of the app's WebViews, not only this page's, and syncs the change
		// before the fragment goes away.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		super.onDestroy();
	}
}
