/*
 * Fetches the user's notice kinds in one post that answers 200 with the list of kinds, or 201,
 * each kind packed into a LiveInfo.
 */
package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.model.LiveInfo;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's notice kinds (live notices, system notices) with their latest text and unread count.
 * Answers reach NoticeCallback on the LoginStateManager bus.
 */
public final class NoticeRequest extends ApiRequest {

    public NoticeRequest(String tag) {
        super(tag);
    }

    /** Answers 200 (kinds) or 201. */
    public void requestNoticeTypes() {
        post(AppConfig.hallUrl + "/notice/types.do", params(), 200, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                ArrayList<LiveInfo> kinds = new ArrayList<LiveInfo>();
                // getJSONArray throws when the answer has no list, rather than giving an empty
                // list of kinds.
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // The kinds travel in LiveInfo fields of other names: cover holds the latest
                    // text, tag the icon, duration the time, level the unread count.
                    LiveInfo kind = new LiveInfo();
                    kind.id = item.optInt("id");
                    kind.title = item.optString("title");
                    kind.cover = item.optString("text");
                    kind.tag = item.optString("icon");
                    // Missing fields default to 0 or the empty string.
                    kind.duration = item.optLong("time");
                    kind.level = item.optInt("unread");
                    kinds.add(kind);
                }
                return new Object[] { kinds };
            }
        });
    }
}
