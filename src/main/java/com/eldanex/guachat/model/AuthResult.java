/*
 * Reads an access-token response into string fields, passing "" as the fallback for every key. The
 * keys are the server's snake_case names, such as access_token and pay_token.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

/**
 * 获取Access Token 返回
 * 
 */
public final class AuthResult extends BaseModel {
	public String accessToken;
	public String openId;
	public String expiresIn;
	public String ret;
	public String msg;
	public String payToken;
	public String pfKey;

	public AuthResult(JSONObject obj) {
		this.accessToken = JsonFieldReader.optString(obj, "access_token", "");
		this.openId = JsonFieldReader.optString(obj, "openid", "");
		this.expiresIn = JsonFieldReader.optString(obj, "expires_in", "");
		this.ret = JsonFieldReader.optString(obj, "ret", "");
		this.msg = JsonFieldReader.optString(obj, "msg", "");
		this.payToken = JsonFieldReader.optString(obj, "pay_token", "");
		this.pfKey = JsonFieldReader.optString(obj, "pfkey", "");
	}

}
