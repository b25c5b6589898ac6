package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A published work: its id, the singer (anchorId, userName), its name, when it was published and
 * its type, 3 for a song (music) and 4 for an MV (video), as in the work keys "music_" and "video_".
 */
public class WorkInfo implements Serializable {
	public String workId;
	public int anchorId;
	public String name;
	public String userName;
	public long dateTime;
	public int type;

	public WorkInfo() {
	}

	/** The server gives the kind of a work as 1 (audio) or 2 (MV). */
	public WorkInfo(JSONObject json) {
		workId = JsonFieldReader.optString(json, "work_id", "");
		anchorId = JsonFieldReader.optInt(json, "uid", -1);
		name = JsonFieldReader.optString(json, "name", "");
		userName = JsonFieldReader.optString(json, "nickname", "");
		dateTime = json.optLong("date_time");
		type = JsonFieldReader.optInt(json, "type", 1) == 2 ? 4 : 3;
	}
}
