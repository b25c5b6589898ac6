package com.eldanex.guachat.bean;

public class CommentItem {
	private String commentDetail;
	private String commentId;
	private String commentTime;
	private String nickname;
	private String uid;
	private String userIcon;

	@Override
	public boolean equals(Object o) {
		CommentItem cdb = (CommentItem) o;
		return this.commentId.equals(cdb.commentId);
	}

	public String getCommentDetail() {
		return commentDetail;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUid() {
		return uid;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setCommentDetail(String commentDetail) {
		this.commentDetail = commentDetail;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
}
