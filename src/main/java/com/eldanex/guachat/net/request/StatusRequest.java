package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/** Shares a text to the third-party platforms given (tids joined by commas) (502). */
public class StatusRequest extends HttpRequest {

	public StatusRequest(String tag) {
		super(tag);
	}

	public void share(String text, String tids) {
		post(502, AppConfig.hallUrl + "/user/share.do", sessionParams("text", text, "tids", tids));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
	}
}
