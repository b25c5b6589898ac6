package com.eldanex.guachat.net.request;

import android.content.Context;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the logged-in user's message counts at once: the answer's map holds "dynamic" (feed items
 * newer than the given time, in milliseconds; all when there is none), "comment", "private" and
 * "notice" (unread) as Integers.
 */
public class MessageCountRequest extends HttpRequest {

	public static final int TYPE = 100;

	public MessageCountRequest(String tag) {
		super(tag);
	}

	public void send(Context context, String timestamp) {
		post(TYPE, AppConfig.hallUrl + "/message/count.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "timestamp", timestamp == null ? "" : timestamp));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		String[] keys = { "dynamic", "comment", "private", "notice" };
		for (String key : keys) {
			response.map.put(key, Integer.valueOf(json.optInt(key)));
		}
	}
}
