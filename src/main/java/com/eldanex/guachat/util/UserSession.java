package com.eldanex.guachat.util;

import android.text.TextUtils;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.db.AccountDao;
import com.eldanex.guachat.db.DatabaseHelper;
import com.eldanex.guachat.model.UserAccount;

/**
 * The logged-in account of the live-room side, kept in memory and in the account table. The
 * memory copy belongs to the database it was read from.
 */
public final class UserSession {

    private static UserAccount account;
    private static DatabaseHelper loadedFrom;

    /** The stored account, or null when there is none. */
    public static synchronized UserAccount getAccount() {
        DatabaseHelper database = GuaGuaApplication.getInstance().getDatabaseHelper();
        if (loadedFrom != database) {
            account = AccountDao.getAccount();
            loadedFrom = database;
        }
        return account;
    }

    public static UserAccount getUser() {
        return getAccount();
    }

    /** A stored account with a token. */
    public static boolean isLoggedIn() {
        UserAccount current = getAccount();
        return current != null && !TextUtils.isEmpty(current.authToken);
    }

    /** The logged-in user's guagua id, "" when logged out. */
    public static String getUserId() {
        UserAccount current = getAccount();
        return current != null && !TextUtils.isEmpty(current.authToken) ? current.guaguaId : "";
    }

    public static String getGuaguaId() {
        return getUserId();
    }

    /** The id that a new login of the stored account is made for. */
    public static String getLoginHost() {
        return getUserId();
    }

    /** The logged-in user's nickname (guagua_name), "" when logged out. */
    public static String getNickname() {
        return isLoggedIn() && getAccount().guaguaName != null ? getAccount().guaguaName : "";
    }

    public static synchronized void setNickname(String nickname) {
        if (isLoggedIn()) {
            account.guaguaName = nickname;
            AccountDao.updateAccount(account);
        }
    }

    /** Keeps the name, province and face of a user info answer with the stored account. */
    public static synchronized void saveUserInfo(String infoJson) {
        if (isLoggedIn()) {
            AccountDao.updateAccountInfo(infoJson, account.guaguaId);
            UserAccount stored = AccountDao.getAccount();
            account.guaguaName = stored.guaguaName;
            account.province = stored.province;
            account.face = stored.face;
        }
    }

    public static synchronized void setLogin(UserAccount newAccount) {
        AccountDao.saveAccount(newAccount);
        account = newAccount;
        loadedFrom = GuaGuaApplication.getInstance().getDatabaseHelper();
    }

    public static synchronized void clearLogin() {
        AccountDao.clearAccount();
        account = null;
        loadedFrom = GuaGuaApplication.getInstance().getDatabaseHelper();
    }
}
