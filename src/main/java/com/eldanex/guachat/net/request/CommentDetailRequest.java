package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.CommentDetailMainPhotoInfo;
import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One work's comment thread: the work owner's profile, the comments (newest first; the answer's
 * list holds CommentItem, total the thread's length), marking them read, and adding a comment or a
 * reply (the answer's data is the comment as stored), and a photo that a thread is about (PHOTO_INFO,
 * data its CommentDetailMainPhotoInfo). Works are named by owner uid, work id and typeId (2 photo,
 * 3 song, 4 MV).
 */
public class CommentDetailRequest extends HttpRequest {

	public static final int USER_INFO = 401;
	public static final int COMMIT = 402;
	public static final int ADD_COMMENT = 403;
	public static final int REPLY_COMMENT = 404;
	public static final int PHOTO_INFO = 405;

	private String lastWorkId;
	private int lastTypeId;

	public CommentDetailRequest(String tag) {
		super(tag);
	}

	/** The answer's data is the user's UserInfo. */
	public void loadUserInfo(int uid) {
		post(USER_INFO, AppConfig.hallUrl + "/comment/userinfo.do", params("uid", String.valueOf(uid)));
	}

	/** type is handed back: 10001 first page, 10002 a further page; offset counts comments. */
	public void loadComments(int type, int size, int offset, int uid, String workId, int typeId) {
		lastWorkId = workId;
		lastTypeId = typeId;
		post(type, AppConfig.hallUrl + "/comment/list.do", params("owner_id", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(typeId), "offset", String.valueOf(offset),
				"size", String.valueOf(size)));
	}

	/** Marks the comments of the work last loaded as read by the logged-in user. */
	public void commit() {
		post(COMMIT, AppConfig.hallUrl + "/comment/commit.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "work_id", lastWorkId,
				"type", String.valueOf(lastTypeId)));
	}

	public void addComment(String workId, int uid, int typeId, String text) {
		post(ADD_COMMENT, AppConfig.hallUrl + "/comment/add.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "owner_id", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(typeId), "text", text));
	}

	/** A reply to the comment replyId, whose author is replyUid. */
	public void replyComment(String text, String replyId, String replyUid, int uid, String workId, int typeId) {
		post(REPLY_COMMENT, AppConfig.hallUrl + "/comment/add.do", params("uid",
				String.valueOf(UserManager.getInstance().getUserId()), "owner_id", String.valueOf(uid),
				"work_id", workId, "type", String.valueOf(typeId), "text", text, "reply_id", replyId,
				"reply_uid", replyUid));
	}

	/** The photo (its id as the work id) of the user uid whose comments are shown. */
	public void requestWorkComments(int uid, String photoId) {
		post(PHOTO_INFO, AppConfig.hallUrl + "/photo/detail.do", params("uid", String.valueOf(uid), "photo_id", photoId));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		if (type == USER_INFO) {
			response.data = new UserInfo(json.getJSONObject("user"));
		} else if (type == PHOTO_INFO) {
			response.data = readPhoto(json.getJSONObject("photo"));
		} else if (type == ADD_COMMENT || type == REPLY_COMMENT) {
			response.data = readComment(json.getJSONObject("comment"));
		} else if (type != COMMIT) {
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				response.list.add(readComment(list.getJSONObject(i)));
			}
			response.setPaging(0, 0, json.optInt("total"), json.optInt("offset"));
		}
	}

	private static CommentDetailMainPhotoInfo readPhoto(JSONObject json) {
		CommentDetailMainPhotoInfo photo = new CommentDetailMainPhotoInfo();
		photo.setPhotoId(JsonFieldReader.optString(json, "photo_id", null));
		photo.setAlbumId(JsonFieldReader.optString(json, "album_id", null));
		photo.setUid(JsonFieldReader.optString(json, "uid", null));
		photo.setPhotoName(JsonFieldReader.optString(json, "name", ""));
		photo.setPhotoDesc(JsonFieldReader.optString(json, "content", ""));
		photo.setPhotoUrl(JsonFieldReader.optString(json, "url", null));
		photo.setViewCount(JsonFieldReader.optString(json, "view_count", "0"));
		photo.setOriginalWidth(JsonFieldReader.optString(json, "width", "0"));
		photo.setOriginalHeight(JsonFieldReader.optString(json, "height", "0"));
		photo.setCreateTime(JsonFieldReader.optString(json, "create_time", ""));
		return photo;
	}

	private static CommentItem readComment(JSONObject json) {
		CommentItem item = new CommentItem();
		item.setCommentId(JsonFieldReader.optString(json, "comment_id", null));
		item.setCommentDetail(JsonFieldReader.optString(json, "text", ""));
		item.setCommentTime(JsonFieldReader.optString(json, "time", "0"));
		item.setUid(JsonFieldReader.optString(json, "uid", null));
		item.setNickname(JsonFieldReader.optString(json, "nickname", ""));
		item.setUserIcon(JsonFieldReader.optString(json, "head_url", null));
		return item;
	}
}
