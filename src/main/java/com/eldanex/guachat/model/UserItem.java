package com.eldanex.guachat.model;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

/**
 * A user of a list answer: followed users, recommended users.
 */
public final class UserItem extends BaseModel {
	public String guaguaId;
	public String nickname;
	public String face;
	/** The room the user broadcasts in, "" for none. */
	public String roomId;

	public UserItem(JSONObject json) {
		guaguaId = JsonFieldReader.optString(json, "guagua_id", "");
		nickname = JsonFieldReader.optString(json, "nickname", "");
		face = JsonFieldReader.optString(json, "face", "");
		roomId = JsonFieldReader.optString(json, "room_id", "");
	}
}
