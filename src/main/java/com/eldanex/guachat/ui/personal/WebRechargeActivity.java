package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.util.CookieHelper;
import com.eldanex.modules.core.http.HttpManager;

/**
 * Web pay: the page of "url", else the hall's web pay page for the amount (yuan) and the user it
 * pays for (the extras of ScreenUtils.startWebRecharge). A page that goes to an address with
 * "pay_result" hands that result back; leaving the page without one hands back EXTRA_PAY_FAILED.
 */
public class WebRechargeActivity extends PersonBaseActivity {

	public static final String EXTRA_PAY_FAILED = "pay_failed";

	WebView webView;
	String payResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_recharge);
		setTitle(R.string.alipay);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		if (url == null) {
			Uri.Builder builder = Uri.parse(AppConfig.hallUrl + "/pay/webpay.do").buildUpon();
			String[] keys = { "amount", "payedUserId", "goodsId", "type", "roomid", "broadid" };
			for (String key : keys) {
				String value = intent.getStringExtra(key);
				builder.appendQueryParameter(key.toLowerCase(), value == null ? "" : value);
			}
			url = builder.build().toString();
		}
		url = HttpManager.resolve(url);
		CookieHelper.syncCookies(this, url);
		webView = (WebView) findViewById(R.id.web_recharge);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String address) {
				String result = Uri.parse(address).getQueryParameter("pay_result");
				if (result == null) {
					return false;
				}
				payResult = result;
				finish();
				return true;
			}
		});
		webView.loadUrl(url);
	}

	@Override
	public void finish() {
		if (payResult != null) {
			setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		} else {
			setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_PAY_FAILED, true));
		}
		super.finish();
	}
}
