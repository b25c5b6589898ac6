/*
 * Joins words from a JSON result whose "ws" array holds entries with a "cw" candidate list, taking
 * the "w" text of the first candidate in each entry.
 */
package com.eldanex.guachat.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class WordsJsonParser {
    public static String parseWords(final String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(result);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only candidate 0 is used: [{"cw":[{"w":"a"}]},{"cw":[{"w":"b"},{"w":"c"}]}]
                // gives "ab".
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // On any parse error, the words appended before the failure are still returned.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
