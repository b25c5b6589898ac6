package com.eldanex.guachat.net.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.guachat.bean.MediaItemBean;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the logged-in user's feed (what they and the users they follow published), newest
 * first. A further page starts after the position the screen keeps in the "DynamicRequest"
 * preferences (the last item's "ggid" and "timestamp"). The answer's list holds DynamicItem.
 */
public class DynamicRequest extends HttpRequest {

	public static final int PAGE_SIZE = 20;

	public DynamicRequest(String tag) {
		super(tag);
	}

	/** type is handed back: 10001 the newest page, 10002 the page after the kept position. */
	public void loadPage(int type, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("DynamicRequest", 0);
		String timestamp = type == 10002 ? prefs.getString("timestamp", "0") : "0";
		post(type, AppConfig.hallUrl + "/message/dynamics.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "timestamp", timestamp,
				"size", String.valueOf(PAGE_SIZE)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			response.list.add(readItem(list.getJSONObject(i)));
		}
		response.setPaging(0, 0, json.optInt("total"), 0);
	}

	/** A feed item from the server's JSON (also how the cached feed is read back). */
	public static DynamicItem readItem(JSONObject json) {
		DynamicItem item = new DynamicItem();
		item.setGdid(JsonFieldReader.optString(json, "gdid", "0"));
		item.setUid(JsonFieldReader.optString(json, "uid", null));
		item.setNickname(JsonFieldReader.optString(json, "nickname", ""));
		item.setUserIcon(JsonFieldReader.optString(json, "head_url", null));
		item.setType(JsonFieldReader.optString(json, "type", null));
		item.setTitle(JsonFieldReader.optString(json, "title", ""));
		item.setText(JsonFieldReader.optString(json, "text", ""));
		item.setFrom(JsonFieldReader.optString(json, "from", ""));
		item.setAlbumId(JsonFieldReader.optString(json, "album_id", null));
		item.setPublishTime(JsonFieldReader.optString(json, "publish_time", ""));
		item.setPublishTimeStamp(JsonFieldReader.optString(json, "publish_timestamp", "0"));
		item.setImages(readMedia(json.optJSONArray("images")));
		item.setAudio(readMedia(json.optJSONArray("audio")));
		item.setVideo(readMedia(json.optJSONArray("video")));
		item.setJson(json.toString());
		return item;
	}

	private static List<MediaItemBean> readMedia(JSONArray urls) {
		if (urls == null) {
			return null;
		}
		List<MediaItemBean> media = new ArrayList<MediaItemBean>();
		for (int i = 0; i < urls.length(); i++) {
			MediaItemBean bean = new MediaItemBean();
			bean.setUrl(urls.optString(i));
			media.add(bean);
		}
		return media;
	}
}
