package com.eldanex.guachat.bean;

import java.io.Serializable;

/** A karaoke account: the user id and the session the login gave. */
public class Account implements Serializable {
	public int uid;
	public String authToken;
	public String client;
}
