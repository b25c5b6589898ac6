package com.eldanex.guachat;

import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.UserInfo;

/**
 * The karaoke side's logged-in user: the account the login gave (uid and session) and the user's
 * profile. Nobody is logged in while there is no account; getUserId is then -1.
 */
public final class UserManager {

	private static final UserManager instance = new UserManager();

	private Account account;
	private UserInfo user;
	public String authToken;
	public String client;

	public static UserManager getInstance() {
		return instance;
	}

	public synchronized void setAccount(Account account) {
		this.account = account;
		authToken = account == null ? null : account.authToken;
		client = account == null ? null : account.client;
	}

	public synchronized void setUser(UserInfo user) {
		this.user = user;
	}

	public synchronized int getUserId() {
		return account == null ? -1 : account.uid;
	}

	public int getUid() {
		return getUserId();
	}

	public boolean isLogin() {
		return getUserId() != -1;
	}

	public boolean hasSession() {
		return isLogin();
	}

	public synchronized UserInfo getUser() {
		return user;
	}

	public UserInfo getUserInfo() {
		return getUser();
	}

	public UserInfo getCurrentUser() {
		return getUser();
	}
}
