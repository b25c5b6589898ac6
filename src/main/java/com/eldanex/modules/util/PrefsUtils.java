package com.eldanex.modules.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public final class PrefsUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Returns null when the key is not stored. */
    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    /** Returns 0 when the key is not stored. */
    public static int getInt(Context context, String file, String key) {
        return getInt(context, file, key, 0);
    }

    public static int getStoredInt(Context context, String file, String key) {
        return getInt(context, file, key, 0);
    }

    public static int readInt(Context context, String file, String key) {
        return getInt(context, file, key, 0);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    /** Marks a tip as read (value 1) or unread (0) under the given key. */
    public static void setTipRead(Context context, String file, String key, int value) {
        putInt(context, file, key, value);
    }
}
