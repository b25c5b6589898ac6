/*
 * Builds a user's profile from one server JSON object, reading each field through JsonFieldReader
 * so that a missing or null field takes a default instead of throwing. nickname and signature
 * default to "", and the other fields to null. The empty constructor leaves every field null.
 */
package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/** A user's profile as the karaoke server gives it. */
public class UserDetail implements Serializable {
	public String nickName;
	public String headUrl;
	public String signature;
	public String sex;
	public Integer age;
	public String birthday;
	public String location;
	public String constellation;
	public String thumbUrl;

	public UserDetail() {
	}

	public UserDetail(JSONObject json) {
		nickName = JsonFieldReader.optString(json, "nickname", "");
		headUrl = JsonFieldReader.optString(json, "head_url", null);
		signature = JsonFieldReader.optString(json, "signature", "");
		sex = JsonFieldReader.optString(json, "sex", null);
		// An absent age key stays null, but an age that is present as a JSON null gives 0.
		age = json.has("age") ? Integer.valueOf(JsonFieldReader.optInt(json, "age", 0)) : null;
		birthday = JsonFieldReader.optString(json, "birthday", null);
		location = JsonFieldReader.optString(json, "location", null);
		constellation = JsonFieldReader.optString(json, "constellation", null);
		thumbUrl = JsonFieldReader.optString(json, "thumb_url", null);
	}
}
