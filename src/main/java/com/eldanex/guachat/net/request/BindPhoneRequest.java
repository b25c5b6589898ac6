package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * Binding the logged-in user's phone: a code is sent to the phone (401), and the code given back
 * binds it (402).
 */
public class BindPhoneRequest extends HttpRequest {

	public BindPhoneRequest(String tag) {
		super(tag);
	}

	public void sendVerifyCode(String phone) {
		post(401, AppConfig.hallUrl + "/user/sendcode.do", sessionParams("phone", phone));
	}

	public void bindPhone(String code) {
		post(402, AppConfig.hallUrl + "/user/bindphone.do", sessionParams("code", code));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
		response.message = json.optString("msg");
	}
}
