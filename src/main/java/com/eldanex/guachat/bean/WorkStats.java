package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/** A work's counts: how often it was played and its two scores. */
public class WorkStats implements Serializable {
	public int playTimes;
	public int visionScore;
	public int skillScore;

	public WorkStats(JSONObject json) {
		playTimes = JsonFieldReader.optInt(json, "play_times", 0);
		visionScore = JsonFieldReader.optInt(json, "vision_score", 0);
		skillScore = JsonFieldReader.optInt(json, "skill_score", 0);
	}
}
