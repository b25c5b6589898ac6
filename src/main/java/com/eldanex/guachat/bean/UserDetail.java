package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/** A user's profile as the karaoke server gives it. */
public class UserDetail implements Serializable {
	public String nickName;
	public String headUrl;
	public String signature;

	public UserDetail() {
	}

	public UserDetail(JSONObject json) {
		nickName = JsonFieldReader.optString(json, "nickname", "");
		headUrl = JsonFieldReader.optString(json, "head_url", null);
		signature = JsonFieldReader.optString(json, "signature", "");
	}
}
