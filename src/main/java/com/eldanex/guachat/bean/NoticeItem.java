/*
 * Carries one notification as plain fields with getters and setters, and it can be serialized. No
 * field is derived or checked, so each value is whatever a caller last set. Until then a String
 * field is null and noticeNum is zero.
 */
package com.eldanex.guachat.bean;

import java.io.Serializable;

/**消息通知实体类*/
public class NoticeItem implements Serializable{
	private int noticeNum;
	private String noticeType;
	/** The notice's text, its time, and the page it opens (null for none). */
	private String content;
	private String time;
	private String url;

	public int getNoticeNum() {
		return noticeNum;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeNum(int noticeNum) {
		this.noticeNum = noticeNum;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
