/*
 * Thin wrappers over MobclickAgent page and event calls. Each method returns at once when
 * AppConfig.umengEnabled is false, and does nothing when the context is null or a required string
 * or map is missing. Callers need no checks of their own.
 */
package com.eldanex.guachat.log;

import android.content.Context;
import android.text.TextUtils;

import com.eldanex.guachat.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计工具类
 */

public final class UmengStats {

    public static void onPageResume(Context context) {
        if (!AppConfig.umengEnabled) {
            return;
        }
        if (context != null) {
            MobclickAgent.onResume(context);
        }
    }

    /**
     * Both the page name and the category must be non-empty, or nothing is reported at all, not
     * even the plain resume.
     */
    public static void onPageResumeWithName(Context context, String pageName,
                                            String category) {
        if (!AppConfig.umengEnabled) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(pageName)
                && !TextUtils.isEmpty(category)) {
            MobclickAgent.onResume(context, pageName, category);
        }
    }

    /**
     * Usually paired with onPageResume for the same context, as MobclickAgent expects for session
     * timing.
     */
    public static void onPagePause(Context context) {
        if (!AppConfig.umengEnabled) {
            return;
        }
        if (context != null) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (!AppConfig.umengEnabled) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void onEventWithLabel(Context context, String eventId,
                                        String label) {
        if (!AppConfig.umengEnabled) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(eventId)
                && !TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * A null map drops the event, but an empty map is passed through.
     */
    public static void onEventWithMap(Context context, String eventId,
                                      HashMap<String, String> map) {
        if (!AppConfig.umengEnabled) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(eventId) && map != null) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }
}
