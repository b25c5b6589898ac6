package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/** A report to the site's staff of something a user published, with the reason chosen (340). */
public class ReportRequest extends HttpRequest {

	public ReportRequest(String tag) {
		super(tag);
	}

	/** Reports the user's item (a work or a photo, of the type given) for the reason. */
	public void report(int uid, int type, String id, String reason) {
		post(340, AppConfig.hallUrl + "/user/report.do", sessionParams("uid", String.valueOf(uid),
				"type", String.valueOf(type), "id", id, "reason", reason));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
	}
}
