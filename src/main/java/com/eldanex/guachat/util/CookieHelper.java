/*
 * Writes session and device cookies into the WebView CookieManager for a URL, or clears all
 * cookies. syncCookies uses the logged-in account, or, when logged out, a new account with the
 * default id and empty tokens. It sets one name=value cookie per field through setCookie, reusing
 * one StringBuilder, and then asks CookieSyncManager to sync.
 */
package com.eldanex.guachat.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.util.PrefsUtils;

/** 
 * Cookie帮助类
 */
public final class CookieHelper {
	
	/**
	 * createInstance has to run before CookieSyncManager.getInstance, which fails without it; the
	 * final sync writes the removal to storage.
	 */
	public static void clearCookies() {
		CookieSyncManager.createInstance(GuaGuaApplication.getInstance());
	    CookieSyncManager.getInstance().startSync();
	    CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.removeAllCookie();
	    CookieSyncManager.getInstance().sync();
	}
	
	public static void syncCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		UserAccount account = UserSession.getAccount();
		// Logged-out users still get cookies: the id falls back to AppConfig.defaultGuaguaId and
		// the three tokens are empty strings.
		if (!UserSession.isLoggedIn()) {
			account = new UserAccount();
			account.guaguaId = String.valueOf(AppConfig.defaultGuaguaId);
			account.authToken = "";
			account.meck = "";
			account.guaguaAuthToken = "";
		}
		StringBuilder cookieStringBuffer = new StringBuilder();
		// guagua_id的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "guagua_id", account.guaguaId);
		// authtoken的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "authtoken", account.authToken);
		// meck的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "meck", account.meck);
		// guagua_authtoken的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "guagua_authtoken", account.guaguaAuthToken);
		String mobile = Build.MANUFACTURER + " " + Build.MODEL;
		// Caps the maker-plus-model string at 20 characters; for example, a 25-character string
		// keeps its first 20.
		if (mobile.length() > 20) {
			mobile = mobile.substring(0, 20);
		}
		String sv = Build.VERSION.RELEASE;
		// did的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "did", GuaGuaApp.deviceId);
		// network的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "network", GuaGuaApp.networkType);
		// mobile的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "mobile", mobile);
		// oemid的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "oemid", "15");
		// version的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "version", GuaGuaApp.appVersion);
		// sv的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "sv", sv);
		// language的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "language", GuaGuaApp.countryCode);
		// channel的Cookie
		setCookie(cookieStringBuffer, cookieManager, url, "channel", GuaGuaApp.channel);
		// gs的Cookie
		int flag = PrefsUtils.getInt(GuaGuaApplication.getInstance(), "guagua",
				"key_rayscaletest", 0);
		// This is the same preference value that LogReporter appends to every log line, with 0 as
		// the default.
		setCookie(cookieStringBuffer, cookieManager, url, "gs", String.valueOf(flag));
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * Clears the shared buffer before each cookie so no text carries over from the previous one; a
	 * null value is written as "null".
	 */
	private static void setCookie(StringBuilder cookieStringBuffer, CookieManager cookieManager,
                                  String url, String name, String value) {
	    cookieStringBuffer.delete(0, cookieStringBuffer.length());
	    cookieStringBuffer.append(name).append("=").append(value).append(";");
	    cookieManager.setCookie(url, cookieStringBuffer.toString());
	}
}
