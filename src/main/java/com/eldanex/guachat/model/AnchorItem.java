/*
 * Builds an anchor entry from one JSON object, reading each field through JsonFieldReader, with ""
 * as the fallback for every missing string field.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

/**
 * 主播: an anchor with the room where the anchor broadcasts.
 */
public final class AnchorItem extends BaseModel {
	public String anchorId;
	public String roomId;
	public String nickname;
	public String face;
	/** Broadcasting now (live == 1). */
	public boolean live;

	public AnchorItem(JSONObject json) {
		this.anchorId = JsonFieldReader.optString(json, "anchor_id", "");
		this.roomId = JsonFieldReader.optString(json, "room_id", "");
		this.nickname = JsonFieldReader.optString(json, "nickname", "");
		this.face = JsonFieldReader.optString(json, "face", "");
		// Any live value other than 1 makes live false: a missing key reads as 0, and 2 also gives
		// false.
		this.live = JsonFieldReader.optInt(json, "live", 0) == 1;
	}
}
