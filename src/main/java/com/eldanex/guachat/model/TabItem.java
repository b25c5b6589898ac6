/*
 * One tab read from JSON: title and tab_url fall back to "", and layout and id to -1. TabConfig
 * drops tabs whose layout is 4.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

public final class TabItem extends BaseModel {
	public String title;
	public String tabUrl;
	public int layout;
	public int id;

	public TabItem(JSONObject tabInfo) {
		this.title = JsonFieldReader.optString(tabInfo, "title", "");
		this.tabUrl = JsonFieldReader.optString(tabInfo, "tab_url", "");
		this.layout = JsonFieldReader.optInt(tabInfo, "layout", -1);
		this.id = JsonFieldReader.optInt(tabInfo, "id", -1);
	}

}
