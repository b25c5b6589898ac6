package com.eldanex.guachat.bean;

/**
 * One conversation in the private letter list: the other user, the latest letter's text and time
 * ("yyyy-MM-dd HH:mm:ss") and how many of their letters are unread.
 */
public class PrivateLetter {
	public String friendId;
	public String friendName;
	public String friendIcon;
	public String text;
	public String createTime;
	public int unreadCount;

	public String getCreateTime() {
		return createTime;
	}
}
