package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;

/** Test helper: the karaoke user is logged in with a session the stand-in holds, or nobody is. */
final class KaraokeLogin {

    static UserInfo as(StandInServer server, String uid) throws Exception {
        JSONObject user = server.find("karaoke_users", "uid", uid);
        user.put("authtoken", "k|" + uid + "|test").put("client", "c" + uid);
        Account account = new Account();
        account.uid = Integer.parseInt(uid);
        account.authToken = "k|" + uid + "|test";
        account.client = "c" + uid;
        UserInfo info = new UserInfo();
        info.uid = account.uid;
        info.detail = new UserDetail(user);
        info.nickName = info.detail.nickName;
        UserManager.getInstance().setAccount(account);
        UserManager.getInstance().setUser(info);
        return info;
    }

    static void out() {
        UserManager.getInstance().setAccount(null);
        UserManager.getInstance().setUser(null);
    }
}
