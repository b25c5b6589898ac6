/*
 * One login option read from JSON: tid, name and login_app, each with "" as its fallback.
 * LoginConfig searches these entries by name.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

public final class LoginPlatform extends BaseModel {
	public String tid;
	public String loginApp;
	public String name;

	public LoginPlatform(JSONObject obj) {
		this.tid = JsonFieldReader.optString(obj, "tid", "");
		this.name = JsonFieldReader.optString(obj, "name", "");
		this.loginApp = JsonFieldReader.optString(obj, "login_app", "");
	}

}
