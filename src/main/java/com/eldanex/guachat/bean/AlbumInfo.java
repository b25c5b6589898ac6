package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/** A user's photo album: its id, name and number of photos. */
public class AlbumInfo implements Serializable {
	private int albumId;
	private String name;
	private int photoCount;

	public AlbumInfo() {
	}

	public AlbumInfo(JSONObject json) {
		albumId = json.optInt("album_id");
		name = JsonFieldReader.optString(json, "name", "");
		photoCount = json.optInt("photo_count");
	}

	public int getAlbumId() {
		return albumId;
	}

	public int getId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public String getName() {
		return name;
	}

	public void setAblumName(String name) {
		this.name = name;
	}

	public int getPhotoCount() {
		return photoCount;
	}
}
