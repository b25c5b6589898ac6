/*
 * Posts the user's id to list their conversations ten at a time or to delete one. Every answer
 * goes through the one parse, which builds PrivateLetter items and sets the paging.
 */
package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's conversations, latest letter first (the answer's list holds PrivateLetter),
 * and the deleting of one.
 */
public class PrivateLetterListRequest extends HttpRequest {

	public static final int PAGE_SIZE = 10;
	/**
	 * DELETE is a type of its own, apart from the page types 10001 and 10002, so an answer tells
	 * which call it came from.
	 */
	public static final int DELETE = 10003;

	public PrivateLetterListRequest(String tag) {
		super(tag);
	}

	/** type is handed back: 10001 first page, 10002 a further page. */
	public void send(int type, int page) {
		post(type, AppConfig.hallUrl + "/message/letters.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "page", String.valueOf(page),
				"size", String.valueOf(PAGE_SIZE)));
	}

	/** Deletes the conversation with the friend, on the user's side. */
	public void delete(String friendId) {
		post(DELETE, AppConfig.hallUrl + "/message/deleteletters.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "friend_id", friendId));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		// Every answer, delete's too, passes here; with no list it adds nothing instead of
		// throwing, and the paging is still set.
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			PrivateLetter letter = new PrivateLetter();
			// friend_id and head_url pass null as their default, while the text fields pass the
			// empty string.
			letter.friendId = JsonFieldReader.optString(item, "friend_id", null);
			letter.friendName = JsonFieldReader.optString(item, "nickname", "");
			letter.friendIcon = JsonFieldReader.optString(item, "head_url", null);
			letter.text = JsonFieldReader.optString(item, "text", "");
			letter.createTime = JsonFieldReader.optString(item, "create_time", "");
			letter.unreadCount = item.optInt("unread");
			response.list.add(letter);
		}
		// The offset is page times PAGE_SIZE: page 3 gives 30.
		response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), json.optInt("page") * PAGE_SIZE);
	}
}
