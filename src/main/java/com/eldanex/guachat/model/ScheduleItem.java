/*
 * Program-schedule entry read from JSON. String fields fall back to "" and type to -1, while the
 * no-arg constructor leaves everything unset.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

/**
 * 节目预告
 * 
 */
public final class ScheduleItem extends BaseModel{
	public String time;
	public String roomId;
	public String roomName;
	public String startTime;
	public String imgUrl;
	public String url;
	public int type;

	public ScheduleItem()
	{
	}

	public ScheduleItem(JSONObject obj)
	{
		// These keys are lower-case with no underscores, such as roomid and starttime, unlike
		// room_id in RoomInfo.
		this.roomId = JsonFieldReader.optString(obj, "roomid", "");
		this.time = JsonFieldReader.optString(obj, "time", "");
		this.startTime = JsonFieldReader.optString(obj, "starttime", "");
		this.roomName = JsonFieldReader.optString(obj, "roomname", "");
		this.url = JsonFieldReader.optString(obj, "url", "");
		this.imgUrl = JsonFieldReader.optString(obj, "imgurl", "");
		this.type = JsonFieldReader.optInt(obj, "type", -1);
	}
}
