package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the accompaniments by song or singer name. The answer's list holds SongInfo; offset is
 * where the page starts and totalCount how many match.
 */
public class SongSearchRequest extends HttpRequest {

	public static final int PAGE_SIZE = 20;

	public SongSearchRequest(String tag) {
		super(tag);
	}

	/** The page of matches from position offset (type 10001 for the first page, else 10002). */
	public void search(String keyword, int offset) {
		post(offset == 0 ? 10001 : 10002, AppConfig.hallUrl + "/song/search.do", params("keyword", keyword,
				"start", String.valueOf(offset), "size", String.valueOf(PAGE_SIZE)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray songs = json.getJSONArray("list");
		for (int i = 0; i < songs.length(); i++) {
			response.list.add(new SongInfo(songs.getJSONObject(i)));
		}
		int total = json.optInt("total");
		response.setPaging(json.optInt("start") / PAGE_SIZE, (total + PAGE_SIZE - 1) / PAGE_SIZE, total, json.optInt("start"));
	}
}
