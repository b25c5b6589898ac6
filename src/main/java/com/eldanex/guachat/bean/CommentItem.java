/*
 * Holds one comment entry as String fields and gives it identity by commentId, so sets and maps
 * treat entries with the same id as one.
 */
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
		if (this == o) {
			return true;
		}
		if (!(o instanceof CommentItem)) {
			return false;
		}
		CommentItem cdb = (CommentItem) o;
		// A null commentId makes the item equal only to itself, through the identity check above;
		// two items with id "7" are equal whatever their other fields hold.
		return this.commentId != null && this.commentId.equals(cdb.commentId);
	}

	@Override
	public int hashCode() {
		// Equal ids give equal hashes, and a null id falls back to the identity hash, which
		// matches equality by identity only.
		return commentId != null ? commentId.hashCode() : System.identityHashCode(this);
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

	/**
	 * Changing the id changes the hash, so set it before the item goes into a hash-based
	 * collection.
	 */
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
