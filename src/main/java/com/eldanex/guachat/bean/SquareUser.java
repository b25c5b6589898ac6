package com.eldanex.guachat.bean;

import org.json.JSONObject;

/** A user the square shows: a karaoke user as the square's list gives it. */
public class SquareUser extends UserInfo {

	public SquareUser(JSONObject json) {
		super(json);
	}
}
