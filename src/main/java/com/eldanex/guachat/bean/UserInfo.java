package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/** A karaoke user: the id, the name shown, the profile, the counts and whether one follows them. */
public class UserInfo implements Serializable {
	public int uid = -1;
	public String nickName;
	public UserDetail detail;
	public UserStats stats = new UserStats();
	public FollowState followState = new FollowState();

	public UserInfo() {
	}

	public UserInfo(JSONObject json) {
		uid = JsonFieldReader.optInt(json, "uid", -1);
		detail = new UserDetail(json);
		nickName = detail.nickName;
	}
}
