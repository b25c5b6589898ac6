package com.eldanex.guachat.net.request;

import android.util.SparseBooleanArray;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The karaoke side's user calls. queryAttentionStates: whether the logged-in user follows each of
 * the given users (response data: a SparseBooleanArray by uid).
 */
public class FollowRequest extends HttpRequest {

	public static final int ATTENTION_STATES = 16;

	public FollowRequest(String tag) {
		super(tag);
	}

	/** ids: uids joined by commas. */
	public void queryAttentionStates(String ids) {
		post(ATTENTION_STATES, AppConfig.hallUrl + "/user/attentionstates.do",
				params("uid", String.valueOf(UserManager.getInstance().getUid()), "ids", ids));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		if (type == ATTENTION_STATES) {
			SparseBooleanArray states = new SparseBooleanArray();
			JSONArray following = json.getJSONArray("following");
			for (int i = 0; i < following.length(); i++) {
				states.put(following.getInt(i), true);
			}
			response.data = states;
		}
	}
}
