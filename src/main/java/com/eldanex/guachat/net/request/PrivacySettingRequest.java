package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * Who may comment on the logged-in user's works and send them private messages: 0 everybody, 1
 * only the users they follow. execute loads both (601, data int[] {comment, message}), save
 * stores them (602).
 */
public class PrivacySettingRequest extends HttpRequest {

	public PrivacySettingRequest(String tag) {
		super(tag);
	}

	public void execute() {
		post(601, AppConfig.hallUrl + "/user/privacy.do", sessionParams());
	}

	public void save(int comment, int message) {
		post(602, AppConfig.hallUrl + "/user/saveprivacy.do", sessionParams("comment", String.valueOf(comment),
				"sendmsg", String.valueOf(message)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
		response.data = new int[] { json.optInt("comment"), json.optInt("sendmsg") };
	}
}
