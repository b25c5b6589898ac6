package com.eldanex.guachat.net.api;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.NoticeItem;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the karaoke side's notices to the user (and to everyone), newest first; the answer's
 * list holds NoticeItem. (net.request.NoticeRequest is the live side's notice kinds.)
 */
public class NoticeRequest extends HttpRequest {

	public static final int PAGE_SIZE = 20;

	public NoticeRequest(String tag) {
		super(tag);
	}

	/**
	 * type is handed back (10001 first page, 10002 a further page). markRead: the user reads them
	 * now; all: every notice, else only the unread ones.
	 */
	public void send(int type, boolean markRead, boolean all, int page) {
		post(type, AppConfig.hallUrl + "/message/notices.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "page", String.valueOf(page),
				"size", String.valueOf(PAGE_SIZE), "read", markRead ? "1" : "0", "all", all ? "1" : "0"));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			NoticeItem notice = new NoticeItem();
			notice.setNoticeNum(item.optInt("id"));
			notice.setNoticeType(JsonFieldReader.optString(item, "title", ""));
			notice.setContent(JsonFieldReader.optString(item, "content", ""));
			notice.setTime(JsonFieldReader.optString(item, "time", ""));
			notice.setUrl(JsonFieldReader.optString(item, "url", null));
			response.list.add(notice);
		}
		response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), json.optInt("page") * PAGE_SIZE);
	}
}
