package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.FollowState;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.WorkInfo;
import com.eldanex.guachat.bean.WorkStats;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Published works: a user's newest work (301) and, for works named by id or by key (see
 * buildKey), their counts (302: map of WorkStats), their latest comments (303: map of lists of
 * "name：text" lines) and who sang them (304: map of UserDetail); a uid in place of a work names
 * that user's works. A single work's detail: 305, 306 (also sets workBean, whether the logged-in
 * user follows its singer) and 312 (data: WorkInfo); its name and counts by id or key: 320 and
 * 321 (map).
 */
public class WorkDetailRequest extends HttpRequest {

	public FollowState workBean;

	public static final int LOAD_DETAIL = 320;
	public static final int LOAD_BY_KEY = 321;

	public WorkDetailRequest(String tag) {
		super(tag);
	}

	/** "music_UID_ID" for a song, "video_UID_ID" for an MV. */
	public static String buildKey(WorkInfo work) {
		return (work.type == 4 ? "video_" : "music_") + work.anchorId + "_" + work.workId;
	}

	public static String buildKeys(List<WorkInfo> works) {
		StringBuilder keys = new StringBuilder();
		for (WorkInfo work : works) {
			keys.append(keys.length() > 0 ? "," : "").append(buildKey(work));
		}
		return keys.toString();
	}

	public static String joinKeys(List<WorkInfo> works) {
		return buildKeys(works);
	}

	public static String getWorkIds(List<WorkInfo> works) {
		StringBuilder ids = new StringBuilder();
		for (WorkInfo work : works) {
			ids.append(ids.length() > 0 ? "," : "").append(work.workId);
		}
		return ids.toString();
	}

	public static String joinIds(List<WorkInfo> works) {
		return getWorkIds(works);
	}

	public static String getUserIds(List<WorkInfo> works) {
		StringBuilder ids = new StringBuilder();
		for (WorkInfo work : works) {
			ids.append(ids.length() > 0 ? "," : "").append(work.anchorId);
		}
		return ids.toString();
	}

	/** The query of a shared local recording's detail: its accompaniment, singer and server id. */
	public static String buildUrl(String beatId, int uid, String mid) {
		return "beat_id=" + beatId + "&uid=" + uid + "&work_id=" + mid;
	}

	/** The query of a local work's detail: its local id, singer and server id. */
	public static String buildParams(long id, int uid, String serverId) {
		return "local_id=" + id + "&uid=" + uid + "&work_id=" + serverId;
	}

	/** The user's newest work (301), the one that the profile page shows. */
	public void requestWorkList(int uid) {
		post(301, AppConfig.hallUrl + "/work/userworks.do", sessionParams("uid", String.valueOf(uid),
				"page", "0", "size", "1"));
	}

	public void requestWorkDetails(String keys) {
		post(302, AppConfig.hallUrl + "/work/stats.do", sessionParams("works", keys));
	}

	public void requestDetails(String workIds) {
		post(302, AppConfig.hallUrl + "/work/stats.do", sessionParams("works", workIds));
	}

	public void requestCounts(String ids) {
		post(302, AppConfig.hallUrl + "/work/stats.do", sessionParams("works", ids));
	}

	public void requestLists(String userIds) {
		post(303, AppConfig.hallUrl + "/work/comments.do", sessionParams("works", userIds));
	}

	public void requestTypedWorks(String keys) {
		post(303, AppConfig.hallUrl + "/work/comments.do", sessionParams("works", keys));
	}

	public void requestInfos(String userIds) {
		post(304, AppConfig.hallUrl + "/work/singers.do", sessionParams("works", userIds));
	}

	public void requestExtras(String keys) {
		post(304, AppConfig.hallUrl + "/work/singers.do", sessionParams("works", keys));
	}

	public void requestDetail(int uid, String workId, int workType) {
		post(305, AppConfig.hallUrl + "/work/detail.do", sessionParams("uid", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(workType)));
	}

	public void queryWorkDetail(int uid, String workId, int workType) {
		post(306, AppConfig.hallUrl + "/work/detail.do", sessionParams("uid", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(workType)));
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
		post(LOAD_BY_KEY, AppConfig.hallUrl + "/work/counts.do", params("key", key));
	}

	/** The detail asked for by a query of buildUrl or buildParams. */
	public void request(String query) {
		Map<String, String> params = sessionParams();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		post(312, AppConfig.hallUrl + "/work/detail.do", params);
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		switch (type) {
		case 301: {
			JSONArray works = json.getJSONArray("list");
			for (int i = 0; i < works.length(); i++) {
				response.list.add(new WorkInfo(works.getJSONObject(i)));
			}
			break;
		}
		case 302:
		case 303:
		case 304: {
			JSONObject map = json.getJSONObject("map");
			Iterator<String> keys = map.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (type == 302) {
					response.map.put(key, new WorkStats(map.getJSONObject(key)));
				} else if (type == 304) {
					response.map.put(key, new UserDetail(map.getJSONObject(key)));
				} else {
					ArrayList<String> lines = new ArrayList<String>();
					JSONArray comments = map.getJSONArray(key);
					for (int i = 0; i < comments.length(); i++) {
						lines.add(comments.getString(i));
					}
					response.listMap.put(key, lines);
				}
			}
			break;
		}
		case LOAD_DETAIL: {
			JSONObject work = json.getJSONObject("work");
			response.map.put("name", work.optString("name"));
			response.map.put("create_time", work.optString("create_time"));
			response.map.put("uid", work.optString("uid"));
			break;
		}
		case LOAD_BY_KEY: {
			String[] keys = { "comments", "cheers", "likes", "hearts" };
			for (String key : keys) {
				response.map.put(key, Integer.valueOf(json.optInt(key)));
			}
			break;
		}
		default: {
			JSONObject work = json.getJSONObject("work");
			response.data = new WorkInfo(work);
			if (type == 306) {
				workBean = new FollowState();
				workBean.following = work.optBoolean("following");
			}
			break;
		}
		}
	}
}
