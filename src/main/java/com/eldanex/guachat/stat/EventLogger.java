package com.eldanex.guachat.stat;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.umeng.analytics.MobclickAgent;

/** Counts the karaoke side's events with the analytics service (event id = the code). */
public final class EventLogger {

	public static void onEvent(int code, String label) {
		if (AppConfig.umengEnabled) {
			MobclickAgent.onEvent(GuaGuaApplication.getInstance(), String.valueOf(code), label);
		}
	}

	public static void logEvent(int code, String label) {
		onEvent(code, label);
	}

	/** A login, labelled with the platform it went through. */
	public static void logLogin(String platform) {
		if (AppConfig.umengEnabled) {
			MobclickAgent.onEvent(GuaGuaApplication.getInstance(), "login", platform);
		}
	}
}
