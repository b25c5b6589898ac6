package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

/** One channel of the home tab: its tab title, how it shows and, for a web channel, its page. */
public class ChannelInfo {
	public int id;
	public String name;
	public ChannelType type;
	public String url;
	/** Set once the channel's first page has been asked for. */
	public boolean loaded;

	public ChannelInfo(JSONObject json) {
		id = JsonFieldReader.optInt(json, "id", 0);
		name = JsonFieldReader.optString(json, "name", "");
		type = ChannelType.of(JsonFieldReader.optString(json, "type", ""));
		url = JsonFieldReader.optString(json, "url", null);
	}
}
