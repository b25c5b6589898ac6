package com.eldanex.guachat.bean;

import java.io.Serializable;

/**消息通知实体类*/
public class MessageNoticeBean implements Serializable{
	/**
	 * noticeNum reads 0 until set; noticeType stays null.
	 */
	private int noticeNum;
	private String noticeType;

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
}
