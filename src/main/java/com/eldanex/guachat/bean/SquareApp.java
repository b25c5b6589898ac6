/*
 * Builds a recommended app from a JSON object; a missing name or description becomes an empty
 * string, while a missing icon or link address leaves null.
 */
package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

/** An app the square recommends. */
public class SquareApp {
	public String name;
	public String iconUrl;
	public String description;
	public String url;

	public SquareApp(JSONObject json) {
		name = JsonFieldReader.optString(json, "name", "");
		iconUrl = JsonFieldReader.optString(json, "icon_url", null);
		description = JsonFieldReader.optString(json, "desc", "");
		url = JsonFieldReader.optString(json, "url", null);
	}
}
