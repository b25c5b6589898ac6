package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The photo viewer's calls: a page of a user's photos with their view and comment counts, from an
 * offset, of one album or of all (album "-1") (LOAD_PHOTOS, list of PhotoInfo, total the number of
 * photos); an action on a photo (ACTION: ACTION_VIEW counts a view, data the new view count;
 * ACTION_DELETE deletes the logged-in user's photo); a play of a work counted (PLAY_COUNT, data the
 * work's play count as an Integer). A photo is type 2 of the things the server counts and comments.
 */
public class PhotoViewRequest extends HttpRequest {
	public static final int LOAD_PHOTOS = 31;
	public static final int ACTION = 32;
	public static final int ACTION_VIEW = 1;
	public static final int ACTION_DELETE = 3;
	public static final int PLAY_COUNT = 330;
	public static final int PAGE_SIZE = 20;

	/** The action and photo of the last postAction. */
	public int action;
	public String photoId;

	public PhotoViewRequest(String tag) {
		super(tag);
	}

	public void load(String uid, String albumId, int offset) {
		post(LOAD_PHOTOS, AppConfig.hallUrl + "/photo/list.do", sessionParams("uid", uid, "album_id", albumId,
				"offset", String.valueOf(offset), "size", String.valueOf(PAGE_SIZE)));
	}

	public void postAction(int action, String photoId, int type) {
		this.action = action;
		this.photoId = photoId;
		post(ACTION, AppConfig.hallUrl + "/photo/action.do", sessionParams("action", String.valueOf(action),
				"photo_id", photoId, "type", String.valueOf(type)));
	}

	/** Counts a play of the user's work. */
	public void addPlayCount(int uid, String workId, int workType) {
		post(PLAY_COUNT, AppConfig.hallUrl + "/work/play.do", sessionParams("uid", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(workType)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		if (type == ACTION) {
			response.data = json.optInt("view_count");
			return;
		}
		if (type == PLAY_COUNT) {
			response.data = Integer.valueOf(json.optInt("play_times"));
			return;
		}
		JSONArray photos = json.getJSONArray("list");
		for (int i = 0; i < photos.length(); i++) {
			response.list.add(new PhotoInfo(photos.getJSONObject(i)));
		}
		response.setPaging(0, 0, json.optInt("total"), json.optInt("offset"));
	}
}
