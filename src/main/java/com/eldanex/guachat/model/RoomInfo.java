/*
 * Room id, name and face read from the keys room_id, room_name and room_face with "" fallbacks.
 * The no-arg constructor leaves them null.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

/**
 * 房间信息
 */
public final class RoomInfo extends BaseModel {
	public String roomFace;
	public String roomId;
	public String roomName;

	public RoomInfo() {}

	public RoomInfo(JSONObject obj) {
		this.roomId = JsonFieldReader.optString(obj, "room_id", "");
		this.roomName = JsonFieldReader.optString(obj, "room_name", "");
		this.roomFace = JsonFieldReader.optString(obj, "room_face", "");
	}

}
