package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A published work: its id, the singer (anchorId, userName, headUrl), its name, when it was
 * published and its type, 3 for a song (music) and 4 for an MV (video), as in the work keys
 * "music_" and "video_"; the song it was sung to (pairId), where its audio or video is (voiceUrl)
 * and the photo album its player shows (playMode).
 */
public class WorkInfo implements Serializable {
	public String workId;
	public int anchorId;
	public String name;
	public String userName;
	public long dateTime;
	public int type;
	public int pairId;
	public String voiceUrl;
	public String headUrl;
	public int playMode;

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
		pairId = JsonFieldReader.optInt(json, "song_id", 0);
		voiceUrl = JsonFieldReader.optString(json, "voice_url", null);
		headUrl = JsonFieldReader.optString(json, "head_url", null);
		playMode = JsonFieldReader.optInt(json, "play_mode", 0);
	}
}
