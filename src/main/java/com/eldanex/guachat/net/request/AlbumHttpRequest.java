package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * A user's photos: a page of one album, or of all albums for album -1 (21, list of PhotoInfo); a
 * user's albums, a page at a time (10001 the first, 10002 a further one; list of AlbumInfo); a new
 * album (23, data the AlbumInfo); a picture uploaded into an album (22, data the new PhotoInfo).
 */
public class AlbumHttpRequest extends HttpRequest {
	public static final int FIRST_PAGE = 10001;
	public static final int NEXT_PAGE = 10002;
	public static final int CREATE_ALBUM = 23;
	public static final int UPLOAD_PHOTO = 22;

	public AlbumHttpRequest(String tag) {
		super(tag);
	}

	public void requestPhotoList(int uid, int albumId, int page, int size) {
		post(21, AppConfig.hallUrl + "/album/photolist.do", sessionParams("uid", String.valueOf(uid),
				"album_id", String.valueOf(albumId), "page", String.valueOf(page), "size", String.valueOf(size)));
	}

	public void requestAlbumList(int uid, int page, int size) {
		post(page == 0 ? FIRST_PAGE : NEXT_PAGE, AppConfig.hallUrl + "/album/list.do", sessionParams("uid",
				String.valueOf(uid), "page", String.valueOf(page), "size", String.valueOf(size)));
	}

	public void createAlbum(int uid, String name) {
		post(CREATE_ALBUM, AppConfig.hallUrl + "/album/create.do", sessionParams("uid", String.valueOf(uid), "name", name));
	}

	/** Sends the logged-in user's picture file (Base64, the form field "file") into the album. */
	public void uploadPhoto(int albumId, String imagePath) throws IOException {
		post(UPLOAD_PHOTO, AppConfig.hallUrl + "/album/upload.do", sessionParams("album_id", String.valueOf(albumId),
				"file_name", new File(imagePath).getName(), "file", readBase64(imagePath)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		if (type == CREATE_ALBUM) {
			response.data = new AlbumInfo(json.getJSONObject("album"));
			return;
		}
		if (type == UPLOAD_PHOTO) {
			response.data = new PhotoInfo(json.getJSONObject("photo"));
			return;
		}
		if (type != 21) {
			JSONArray albums = json.getJSONArray("list");
			for (int i = 0; i < albums.length(); i++) {
				response.list.add(new AlbumInfo(albums.getJSONObject(i)));
			}
			response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), 0);
			response.data = response.list;
			return;
		}
		JSONArray photos = json.getJSONArray("list");
		for (int i = 0; i < photos.length(); i++) {
			response.list.add(new PhotoInfo(photos.getJSONObject(i)));
		}
		int page = json.optInt("page");
		response.setPaging(page, json.optInt("page_count"), json.optInt("total"), page * json.optInt("size"));
	}
}
