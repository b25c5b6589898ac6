/*
 * Account model whose JSON constructor fills the id, the two tokens, meck, password and name from
 * matching keys, each with an empty-string default. That constructor leaves the session, login
 * type, avatar, face, province and coin fields null.
 */
package com.eldanex.guachat.model;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

public final class UserAccount extends BaseModel{
	public String guaguaId;
	public String authToken;
	public String meck;
	public String guaguaAuthToken;
	public String password;
	public String guaguaName;
	public String sessionId;
	public String loginType;
	public String avatarUrl;
	public String face;
	public String province;
	/** The coin balance last loaded. */
	public String coins;

	public UserAccount() {
	}

	public UserAccount(JSONObject jsonObj) {
		guaguaId = JsonFieldReader.readString(jsonObj, "guagua_id", "");
		authToken = JsonFieldReader.readString(jsonObj, "authtoken", "");
		meck = JsonFieldReader.readString(jsonObj, "meck", "");
		guaguaAuthToken = JsonFieldReader.readString(jsonObj, "guagua_authtoken", "");
		password = JsonFieldReader.readString(jsonObj, "password", "");
		guaguaName = JsonFieldReader.readString(jsonObj, "guagua_name", "");
	}
}
