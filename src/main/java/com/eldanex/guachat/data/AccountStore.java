package com.eldanex.guachat.data;

import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.config.ConfigStore;

/** The karaoke account of the last login, kept across starts in the settings of no user. */
public final class AccountStore {

	public static void saveAccount(Account account) {
		ConfigStore.setConfig(-1, "account_uid", String.valueOf(account.uid));
		ConfigStore.setConfig(-1, "account_authtoken", account.authToken);
		ConfigStore.setConfig(-1, "account_client", account.client);
	}

	/** The saved account, null when none was saved. */
	public static Account getAccount() {
		String uid = ConfigStore.getConfig(-1, "account_uid");
		if (uid == null) {
			return null;
		}
		Account account = new Account();
		account.uid = Integer.parseInt(uid);
		account.authToken = ConfigStore.getConfig(-1, "account_authtoken");
		account.client = ConfigStore.getConfig(-1, "account_client");
		return account;
	}
}
