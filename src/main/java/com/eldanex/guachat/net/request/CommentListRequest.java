package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Comment;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the comments made on the logged-in user's works and the replies to their comments,
 * newest first. The answer's list holds Comment; page and total tell where it stands.
 */
public class CommentListRequest extends HttpRequest {

	public static final int PAGE_SIZE = 20;

	public CommentListRequest(String tag) {
		super(tag);
	}

	/**
	 * type is handed back (10001 first page, 10002 a further page). markRead: the user reads them
	 * now, so the server counts them as read; all: every comment, else only the unread ones.
	 */
	public void loadComments(int type, boolean markRead, boolean all, int page) {
		post(type, AppConfig.hallUrl + "/message/comments.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "page", String.valueOf(page),
				"size", String.valueOf(PAGE_SIZE), "read", markRead ? "1" : "0", "all", all ? "1" : "0"));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			Comment comment = new Comment();
			comment.setCommentId(JsonFieldReader.optString(item, "comment_id", null));
			comment.setCommentDate(item.optLong("time"));
			comment.setUid(JsonFieldReader.optString(item, "uid", null));
			comment.setNickname(JsonFieldReader.optString(item, "nickname", ""));
			comment.setUserIcon(JsonFieldReader.optString(item, "head_url", null));
			comment.setText(JsonFieldReader.optString(item, "text", ""));
			comment.setObjId(JsonFieldReader.optString(item, "work_id", null));
			comment.setOwnerId(JsonFieldReader.optString(item, "owner_id", null));
			comment.setType(JsonFieldReader.optString(item, "type", null));
			comment.setWorkName(JsonFieldReader.optString(item, "work_name", ""));
			response.list.add(comment);
		}
		response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), json.optInt("page") * PAGE_SIZE);
	}
}
