package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A user's photos: a page of one album, or of all albums for album -1 (21, list of PhotoInfo). */
public class AlbumHttpRequest extends HttpRequest {

	public AlbumHttpRequest(String tag) {
		super(tag);
	}

	public void requestPhotoList(int uid, int albumId, int page, int size) {
		post(21, AppConfig.hallUrl + "/album/photolist.do", sessionParams("uid", String.valueOf(uid),
				"album_id", String.valueOf(albumId), "page", String.valueOf(page), "size", String.valueOf(size)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray photos = json.getJSONArray("list");
		for (int i = 0; i < photos.length(); i++) {
			response.list.add(new PhotoInfo(photos.getJSONObject(i)));
		}
		int page = json.optInt("page");
		response.setPaging(page, json.optInt("page_count"), json.optInt("total"), page * json.optInt("size"));
	}
}
