package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * Views of what users published: a play of a work counted (330, data: the work's play count as an
 * Integer).
 */
public class PhotoViewRequest extends HttpRequest {

	public static final int PLAY_COUNT = 330;

	public PhotoViewRequest(String tag) {
		super(tag);
	}

	/** Counts a play of the user's work. */
	public void addPlayCount(int uid, String workId, int workType) {
		post(PLAY_COUNT, AppConfig.hallUrl + "/work/play.do", sessionParams("uid", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(workType)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
		if (type == PLAY_COUNT) {
			response.data = Integer.valueOf(json.optInt("play_times"));
		}
	}
}
