package com.eldanex.guachat.net.request;

import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONObject;

/** The message counts of the logged-in user (their calls come with the message tab). */
public class CommentRequest extends HttpRequest {

	public CommentRequest(String tag) {
		super(tag);
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) {
	}
}
