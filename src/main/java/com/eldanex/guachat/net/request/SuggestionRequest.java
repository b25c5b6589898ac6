/*
 * Sends two posts that both carry the session parameters, each under its own type code so that one
 * parse can tell the answers apart.
 */
package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/** A suggestion with the sender's contact (701); execute ends the login session (702). */
public class SuggestionRequest extends HttpRequest {

	public SuggestionRequest(String tag) {
		super(tag);
	}

	public void submit(String contact, String content) {
		post(701, AppConfig.hallUrl + "/system/suggestion.do", sessionParams("contact", contact, "content", content));
	}

	public void execute() {
		// No fields of its own are added to the session parameters.
		post(702, AppConfig.hallUrl + "/user/signout.do", sessionParams());
	}

	/**
	 * Left empty, so neither the 701 nor the 702 answer puts a message, data or list on the
	 * response.
	 */
	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
	}
}
