package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/** A report of something a user published (REPORT): its owner's uid, its type (2 a photo), its id and the reason. */
public class ReportRequest extends HttpRequest {
	public static final int REPORT = 41;

	public ReportRequest(String tag) {
		super(tag);
	}

	public void report(int uid, int type, String id, String reason) {
		post(REPORT, AppConfig.hallUrl + "/user/report.do", sessionParams("uid", String.valueOf(uid),
				"type", String.valueOf(type), "id", id, "reason", reason));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
		response.message = json.optString("msg");
	}
}
