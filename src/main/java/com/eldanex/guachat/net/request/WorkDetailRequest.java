package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A published work's details and counts.
 */
public class WorkDetailRequest extends HttpRequest {

	public static final int LOAD_DETAIL = 320;
	public static final int LOAD_BY_KEY = 321;

	public WorkDetailRequest(String tag) {
		super(tag);
	}

	/**
	 * The work (typeId 3 song, 4 MV) of the user: the answer's map holds "name", "create_time" and
	 * "uid". A deleted work fails.
	 */
	public void loadDetail(int uid, String workId, int typeId) {
		post(LOAD_DETAIL, AppConfig.hallUrl + "/work/detail.do", params("uid", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(typeId)));
	}

	/**
	 * The counts of the work named by its key ("music_UID_ID" or "video_UID_ID"): the answer's map
	 * holds "comments", "cheers", "likes" and "hearts" as Integers.
	 */
	public void loadByKey(String key) {
		post(LOAD_BY_KEY, AppConfig.hallUrl + "/work/stats.do", params("key", key));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		if (type == LOAD_DETAIL) {
			JSONObject work = json.getJSONObject("work");
			response.map.put("name", work.optString("name"));
			response.map.put("create_time", work.optString("create_time"));
			response.map.put("uid", work.optString("uid"));
		} else if (type == LOAD_BY_KEY) {
			String[] keys = { "comments", "cheers", "likes", "hearts" };
			for (String key : keys) {
				response.map.put(key, Integer.valueOf(json.optInt(key)));
			}
		}
	}
}
