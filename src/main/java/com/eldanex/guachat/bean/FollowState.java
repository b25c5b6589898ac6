package com.eldanex.guachat.bean;

import java.io.Serializable;

/** Whether the logged-in user follows a user. */
public class FollowState implements Serializable {
	public boolean following;
}
