package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/** A photo of a user's album. */
public class PhotoInfo implements Serializable {
	private String id;
	private String url;

	public PhotoInfo(JSONObject json) {
		id = JsonFieldReader.optString(json, "photo_id", "");
		url = JsonFieldReader.optString(json, "url", null);
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return url;
	}
}
