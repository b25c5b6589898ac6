/*
 * Holds one user's gender, nickname, uid, icon and signature as strings, with no checks in the
 * setters.
 */
package com.eldanex.guachat.bean;

public class BlackUser {

	/**
	 * Gender is a free string that the class does not restrict, and every field stays null until
	 * its setter runs.
	 */
	private String gender;
	private String nickname;
	private String uid;
	private String userIcon;
	private String userSignature;

	public String getGender() {
		return gender;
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

	public String getUserSignature() {
		return userSignature;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}

}
