/*
 * Reads fields of a JSONObject with a null check first: a null object, an absent key or a JSON
 * null returns the caller's default, and otherwise JSONObject's own opt reader decides.
 * readString, readField and getString only forward to optString.
 */
package com.eldanex.guachat.data.json;

import org.json.JSONObject;

/**
 * Reads fields of a server answer; a missing, null or mistyped field gives the default and never
 * throws.
 */
public final class JsonFieldReader {

    public static String optString(JSONObject json, String key, String defValue) {
        // The check is made here because JSONObject.optString turns a JSON null into the text
        // "null" rather than into the default.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optString(key, defValue);
    }

    public static String readString(JSONObject json, String key, String defValue) {
        return optString(json, key, defValue);
    }

    public static String readField(JSONObject json, String key, String defValue) {
        return optString(json, key, defValue);
    }

    public static String getString(JSONObject json, String key, String defValue) {
        return optString(json, key, defValue);
    }

    public static int optInt(JSONObject json, String key, int defValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optInt(key, defValue);
    }
}
