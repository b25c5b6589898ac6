package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a user's follows (pageType 2) or fans (pageType 1). The answer's list holds UserInfo;
 * page, pageCount and total tell where it stands.
 */
public class PersonListRequest extends HttpRequest {

	public static final int PAGE_SIZE = 20;

	public PersonListRequest(String tag) {
		super(tag);
	}

	/** type is handed back as response.request.type: 10001 first page, 10002 a further page. */
	public void requestPersonList(int type, int uid, int pageType, int page) {
		post(type, AppConfig.hallUrl + "/user/personlist.do", params("uid", String.valueOf(uid),
				"type", String.valueOf(pageType), "page", String.valueOf(page), "size", String.valueOf(PAGE_SIZE)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray users = json.getJSONArray("list");
		for (int i = 0; i < users.length(); i++) {
			response.list.add(new UserInfo(users.getJSONObject(i)));
		}
		response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), json.optInt("page") * PAGE_SIZE);
	}
}
