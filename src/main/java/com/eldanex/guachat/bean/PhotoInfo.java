/*
 * Holds one album photo. It is either filled from a server JSON object or built empty and then set
 * field by field. The JSON constructor derives the thumbnail addresses and the counts, and leaves
 * width and height null when the object has no width. Equality and hashing both go by photoId, so
 * collections treat two objects with the same photoId as one photo.
 */
package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;

/** A photo of a user's album, as the album pages and the photo viewer show it. */
public class PhotoInfo implements Serializable {
	private String albumId;
	private String commentCounts;
	private String littlePhotoUrl;// 缩略图
	private Integer originalHeight;
	private Integer originalWidth;
	private String photoId;
	private String photoName;
	private String photoUrl;
	private String smallPhotoUrl;
	private int viewCount;
	/** The photo's description. */
	private String content;

	public PhotoInfo() {
	}

	/**
	 * A missing text field becomes "" or null, as each call's default gives. A missing view or
	 * comment count reads as 0, so an absent comment_count makes commentCounts the string "0".
	 */
	public PhotoInfo(JSONObject json) {
		photoId = JsonFieldReader.optString(json, "photo_id", "");
		albumId = JsonFieldReader.optString(json, "album_id", null);
		photoUrl = JsonFieldReader.optString(json, "url", null);
		// A photo without thumb_url uses its full url as its thumbnail too. smallPhotoUrl starts
		// as the same value, but after construction each setter changes only its own field.
		littlePhotoUrl = JsonFieldReader.optString(json, "thumb_url", photoUrl);
		smallPhotoUrl = littlePhotoUrl;
		photoName = JsonFieldReader.optString(json, "name", "");
		content = JsonFieldReader.optString(json, "content", "");
		viewCount = json.optInt("view_count");
		commentCounts = String.valueOf(json.optInt("comment_count"));
		// Only the width key is checked. With width present and height missing, originalHeight
		// becomes 0; with no width, both stay null.
		if (json.has("width")) {
			originalWidth = json.optInt("width");
			originalHeight = json.optInt("height");
		}
	}

	public String getId() {
		return photoId;
	}

	public String getImageUrl() {
		return photoUrl;
	}

	public String getContent() {
		return content;
	}

	@Override
	public boolean equals(Object o) {
		PhotoInfo pb = (PhotoInfo) o;
		// Matching photoIds decide equality; any other pair falls back to identity.
		if (this.photoId.equals(pb.photoId)) {
			return true;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return photoId == null ? 0 : photoId.hashCode();
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getCommentCounts() {
		return commentCounts;
	}

	public String getLittlePhotoUrl() {
		return littlePhotoUrl;
	}

	public Integer getOriginalHeight() {
		return originalHeight;
	}

	public Integer getOriginalWidth() {
		return originalWidth;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getPhotoName() {
		return photoName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getSmallPhotoUrl() {
		return smallPhotoUrl;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setCommentCounts(String commentCounts) {
		this.commentCounts = commentCounts;
	}

	public void setLittlePhotoUrl(String littlePhotoUrl) {
		this.littlePhotoUrl = littlePhotoUrl;
	}

	public void setOriginalHeight(Integer originalHeight) {
		this.originalHeight = originalHeight;
	}

	public void setOriginalWidth(Integer originalWidth) {
		this.originalWidth = originalWidth;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setSmallPhotoUrl(String smallPhotoUrl) {
		this.smallPhotoUrl = smallPhotoUrl;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
}
