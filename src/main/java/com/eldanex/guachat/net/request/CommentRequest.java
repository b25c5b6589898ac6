package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's unread comments, private letters or notices. The answer's data is the count
 * (an Integer); its type tells which: 3 comments, 4 letters, 5 notices (the Message tab's
 * numbering).
 */
public class CommentRequest extends HttpRequest {

	public static final int COMMENT_COUNT = 3;
	public static final int PRIVATE_COUNT = 4;
	public static final int NOTICE_COUNT = 5;

	public CommentRequest(String tag) {
		super(tag);
	}

	public void fetchCommentCount() {
		post(COMMENT_COUNT, AppConfig.hallUrl + "/message/count.do",
				params("uid", String.valueOf(UserManager.getInstance().getUserId())));
	}

	public void fetchPrivateCount() {
		post(PRIVATE_COUNT, AppConfig.hallUrl + "/message/count.do",
				params("uid", String.valueOf(UserManager.getInstance().getUserId())));
	}

	public void fetchNoticeCount() {
		post(NOTICE_COUNT, AppConfig.hallUrl + "/message/count.do",
				params("uid", String.valueOf(UserManager.getInstance().getUserId())));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		String key = type == COMMENT_COUNT ? "comment" : type == PRIVATE_COUNT ? "private" : "notice";
		response.data = Integer.valueOf(json.optInt(key));
	}
}
