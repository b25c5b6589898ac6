package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The letters between the logged-in user and a friend, a page at a time from the newest (reading
 * them marks the friend's letters read; the answer's list holds PrivateMessage), and the sending
 * of a letter (the answer's data is the letter as stored).
 */
public class PrivateMessageRequest extends HttpRequest {

	public static final int PAGE_SIZE = 10;
	public static final int SEND = 10003;

	public PrivateMessageRequest(String tag) {
		super(tag);
	}

	/** type is handed back: 10001 the newest page, 10002 an older page. */
	public void send(int type, int page, String friendId) {
		post(type, AppConfig.hallUrl + "/message/messages.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "friend_id", friendId,
				"page", String.valueOf(page), "size", String.valueOf(PAGE_SIZE)));
	}

	public void sendMessage(String friendId, String text) {
		post(SEND, AppConfig.hallUrl + "/message/sendmessage.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "friend_id", friendId, "text", text));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		if (type == SEND) {
			response.data = readMessage(json.getJSONObject("message"));
			return;
		}
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			response.list.add(readMessage(list.getJSONObject(i)));
		}
		response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), json.optInt("page") * PAGE_SIZE);
	}

	private static PrivateMessage readMessage(JSONObject json) {
		PrivateMessage message = new PrivateMessage();
		message.id = JsonFieldReader.optString(json, "id", null);
		message.fromId = JsonFieldReader.optString(json, "from", null);
		message.toId = JsonFieldReader.optString(json, "to", null);
		message.text = JsonFieldReader.optString(json, "text", "");
		message.createTime = JsonFieldReader.optString(json, "create_time", "");
		return message;
	}
}
