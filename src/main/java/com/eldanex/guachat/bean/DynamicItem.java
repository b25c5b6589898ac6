/*
 * Holds one feed entry: author fields, the publish time in two forms, text and title, a type
 * string, three lists of MediaItemBean for audio, images and video, and the raw json text. The
 * lists are stored and returned by reference, so changes made through a list from a getter show up
 * in this object.
 */
package com.eldanex.guachat.bean;

import java.util.List;

public class DynamicItem {
	private String albumId;
	/**
	 * Null until setAudio runs, which is a different state from an empty list.
	 */
	private List<MediaItemBean> audio;
	private String from;
	private String gdid;
	private List<MediaItemBean> images;
	private String nickname;
	/**
	 * The two time fields are stored separately and never derived from one another, so they can
	 * disagree if they are set inconsistently.
	 */
	private String publishTime;
	private String publishTimeStamp;
	private String text;
	private String title;
	/**
	 * Type is a free string, and the class does not tie it to which media list is filled.
	 */
	private String type;
	private String uid;
	private String userIcon;
	private List<MediaItemBean> video;
	/** The item as the server sent it, kept so that the cached feed can be read back. */
	private String json;

	public String getAlbumId() {
		return albumId;
	}

	public List<MediaItemBean> getAudio() {
		return audio;
	}

	public String getFrom() {
		return from;
	}

	public String getGdid() {
		return gdid;
	}

	public List<MediaItemBean> getImages() {
		return images;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getPublishTimeStamp() {
		return publishTimeStamp;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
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

	public List<MediaItemBean> getVideo() {
		return video;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAudio(List<MediaItemBean> audio) {
		this.audio = audio;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGdid(String gdid) {
		this.gdid = gdid;
	}

	public void setImages(List<MediaItemBean> images) {
		this.images = images;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setPublishTimeStamp(String publishTimeStamp) {
		this.publishTimeStamp = publishTimeStamp;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public void setVideo(List<MediaItemBean> video) {
		this.video = video;
	}

	public String getJson() {
		return json;
	}

	/**
	 * Nothing keeps json in step with the parsed fields, so a setter call on one leaves the other
	 * unchanged.
	 */
	public void setJson(String json) {
		this.json = json;
	}
}
