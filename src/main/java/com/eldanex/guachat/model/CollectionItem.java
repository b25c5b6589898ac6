/*
 * Fills a favourite-room entry from one JSON object; each of the five fields falls back to "" when
 * its key is absent.
 */
package com.eldanex.guachat.model;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

/**
 * 收藏的房间: a favourite room with its anchor.
 */
public final class CollectionItem extends BaseModel {
	public String roomId;
	public String roomName;
	public String roomFace;
	public String anchorId;
	public String online;

	public CollectionItem(JSONObject json) {
		roomId = JsonFieldReader.optString(json, "room_id", "");
		roomName = JsonFieldReader.optString(json, "room_name", "");
		roomFace = JsonFieldReader.optString(json, "room_face", "");
		anchorId = JsonFieldReader.optString(json, "anchor_id", "");
		// online is kept as the string sent; it is not parsed into a number here.
		online = JsonFieldReader.optString(json, "online", "");
	}
}
