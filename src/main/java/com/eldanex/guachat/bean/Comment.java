/*
 * Holds one comment as plain fields with getters and setters: the ids of the comment, its author,
 * the owner and the commented object, plus the text, type, icon, work name and a date. Nothing is
 * validated, parsed or defaulted, so an unset String field reads null.
 */
package com.eldanex.guachat.bean;

/**
 * There is no equals override, unlike CommentItem, so two instances with the same
 * commentId compare unequal.
 */
public class Comment {
	/**
	 * commentDate is the only numeric field; if never set it reads 0.
	 */
	private long commentDate;
	/**
	 * Every id here is a String, so ids compare with equals, and a missing id reads null rather
	 * than 0.
	 */
	private String commentId;
	private String nickname;
	private String objId;
	private String ownerId;
	private String text;
	private String type;
	private String uid;
	private String userIcon;
	private String workName;

	public long getCommentDate() {
		return commentDate;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getObjId() {
		return objId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getWorkName() {
		return workName;
	}

	/**
	 * Stores the value as given, with no check of its range or unit.
	 */
	public void setCommentDate(long commentDate) {
		this.commentDate = commentDate;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}
}
