package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.BlackUser;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's black list: a page of it (the type given, list of BlackUser with paging),
 * and taking a user off it or putting one on it (901, data: the uid).
 */
public class WorkInfoRequest extends HttpRequest {

	public static final int PAGE_SIZE = 20;

	public WorkInfoRequest(String tag) {
		super(tag);
	}

	public void getBlackList(int type, int page) {
		post(type, AppConfig.hallUrl + "/user/blacklist.do", sessionParams("page", String.valueOf(page),
				"size", String.valueOf(PAGE_SIZE)));
	}

	/** action 0 takes the user off the list, 1 puts the user on it. */
	public void removeFromBlackList(int uid, int action) {
		post(901, AppConfig.hallUrl + "/user/unblack.do", sessionParams("uid", String.valueOf(uid),
				"action", String.valueOf(action)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		if (type == 901) {
			response.data = Integer.valueOf(json.getInt("uid"));
			return;
		}
		JSONArray users = json.getJSONArray("list");
		for (int i = 0; i < users.length(); i++) {
			JSONObject item = users.getJSONObject(i);
			BlackUser user = new BlackUser();
			user.setUid(item.getString("uid"));
			user.setNickname(item.optString("nickname"));
			user.setGender(item.optString("sex", null));
			user.setUserIcon(item.optString("head_url", null));
			user.setUserSignature(item.optString("signature"));
			response.list.add(user);
		}
		int page = json.optInt("page");
		response.setPaging(page, json.optInt("page_count"), json.optInt("total"), page * PAGE_SIZE);
	}
}
