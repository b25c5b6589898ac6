package com.eldanex.guachat.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldanex.guachat.GuaGuaApplication;

/**
 * Settings kept per user: one preferences file for each uid, -1 for the settings of no user.
 * A key never set reads as null.
 */
public final class ConfigStore {

	private static SharedPreferences prefs(int uid) {
		return GuaGuaApplication.getInstance().getSharedPreferences("config_" + uid, Context.MODE_PRIVATE);
	}

	public static String getString(int uid, String key) {
		return prefs(uid).getString(key, null);
	}

	public static void putString(int uid, String key, String value) {
		prefs(uid).edit().putString(key, value).commit();
	}

	public static String get(int uid, String key) {
		return getString(uid, key);
	}

	public static String getValue(int uid, String key) {
		return getString(uid, key);
	}

	public static String getConfig(int uid, String key) {
		return getString(uid, key);
	}

	public static void put(int uid, String key, String value) {
		putString(uid, key, value);
	}

	public static void setValue(int uid, String key, String value) {
		putString(uid, key, value);
	}

	public static void setConfig(int uid, String key, String value) {
		putString(uid, key, value);
	}
}
