package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (not on Maven Central): each call is written to the log
 * under the tag "MobclickAgent" instead of being sent.
 */
public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static void log(String text) {
        Log.i(TAG, text);
    }

    public static void setDebugMode(boolean debug) {
        log("debug " + debug);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context, String pageName, String category) {
        log("resume " + pageName + " " + category);
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("event " + eventId + " " + map);
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }

    /**
     * Umeng's SDK saves its pending statistics here before the process is killed; this stub holds
     * none and only logs the call.
     */
    public static void onKillProcess(Context context) {
        log("kill process");
    }
}
