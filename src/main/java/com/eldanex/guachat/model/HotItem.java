/*
 * Reads one hot-list entry from JSON, each field defaulting to "". The picture is read from the
 * key "img".
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

/**
 * 热门活动: one entry of the hot list.
 */
public final class HotItem extends BaseModel {
	public String title;
	public String imageUrl;
	public String desc;

	public HotItem(JSONObject json) {
		this.title = JsonFieldReader.optString(json, "title", "");
		this.imageUrl = JsonFieldReader.optString(json, "img", "");
		this.desc = JsonFieldReader.optString(json, "desc", "");
	}
}
