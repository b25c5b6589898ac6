/*
 * Holds one photo's record: album and owner ids, timestamps, sizes, several URLs, status flags,
 * tags and view count. Every field is a String, including the numeric-looking ones, so any
 * arithmetic needs parsing first. Nothing here validates or converts a value.
 */
package com.eldanex.guachat.bean;

public class CommentDetailMainPhotoInfo {
	private String albumId;
	private String clientType;
	private String colorBit;
	private String createTime;
	private String lastModifyTime;
	/**
	 * This is one of three image addresses held side by side, with photoUrl and previewUrl, and
	 * the class does not choose between them.
	 */
	private String myshowPhotoUrl;
	/**
	 * Height and width stay as text, so for example "1080" must be parsed before any aspect-ratio
	 * math.
	 */
	private String originalHeight;
	private String originalWidth;
	private String photoDesc;
	private String photoId;
	private String photoName;
	/**
	 * Size is text too, with no unit fixed by this class.
	 */
	private String photoSize;
	private String photoUrl;
	private String previewUrl;
	/**
	 * Status fields hold whatever codes are supplied, and no allowed values are checked.
	 */
	private String pubStatus;
	private String replyNotify;
	private String showOrder;
	private String status;
	private String tags;
	private String uid;
	/**
	 * The count is a string, so incrementing it means parsing, adding and writing the result back
	 * through setViewCount.
	 */
	private String viewCount;

	/**
	 * Getters return the stored reference as is, and they return null for any field that was never
	 * set.
	 */
	public String getAlbumId() {
		return albumId;
	}

	public String getClientType() {
		return clientType;
	}

	public String getColorBit() {
		return colorBit;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public String getMyshowPhotoUrl() {
		return myshowPhotoUrl;
	}

	public String getOriginalHeight() {
		return originalHeight;
	}

	public String getOriginalWidth() {
		return originalWidth;
	}

	public String getPhotoDesc() {
		return photoDesc;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getPhotoName() {
		return photoName;
	}

	public String getPhotoSize() {
		return photoSize;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public String getPubStatus() {
		return pubStatus;
	}

	public String getReplyNotify() {
		return replyNotify;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public String getStatus() {
		return status;
	}

	public String getTags() {
		return tags;
	}

	public String getUid() {
		return uid;
	}

	public String getViewCount() {
		return viewCount;
	}

	/**
	 * Setters assign without trimming or null checks, so both an empty string and null are stored
	 * as given.
	 */
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setColorBit(String colorBit) {
		this.colorBit = colorBit;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setMyshowPhotoUrl(String myshowPhotoUrl) {
		this.myshowPhotoUrl = myshowPhotoUrl;
	}

	public void setOriginalHeight(String originalHeight) {
		this.originalHeight = originalHeight;
	}

	public void setOriginalWidth(String originalWidth) {
		this.originalWidth = originalWidth;
	}

	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public void setPhotoSize(String photoSize) {
		this.photoSize = photoSize;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public void setPubStatus(String pubStatus) {
		this.pubStatus = pubStatus;
	}

	public void setReplyNotify(String replyNotify) {
		this.replyNotify = replyNotify;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Like the other setters, this overwrites any earlier value.
	 */
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
}
