package com.eldanex.guachat.bean;

import android.content.Intent;

import com.eldanex.guachat.UserManager;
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

	/** Hands the logged-in user on to the screen the intent opens (the "USER" extra). */
	public static void attachTo(Intent intent) {
		intent.putExtra("USER", UserManager.getInstance().getUserInfo());
	}

	public UserInfo(JSONObject json) {
		uid = JsonFieldReader.optInt(json, "uid", -1);
		detail = new UserDetail(json);
		nickName = detail.nickName;
	}
}
