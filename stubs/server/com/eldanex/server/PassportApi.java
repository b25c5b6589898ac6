/*
 * Login finds the account by guagua_id, then guagua_name, compares passwords as plain strings,
 * opens a session and answers a password-free copy; loginperiod checks that session.
 */
package com.eldanex.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in endpoints of the passport server: login by account and password, and the check of a
 * stored session.
 */
final class PassportApi {

    static void register(final StandInServer server) {
        server.on("/user/login.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String account = request.get("account");
                JSONObject user = server.find("users", "guagua_id", account);
                if (user == null) {
                    user = server.find("users", "guagua_name", account);
                }
                if (user == null) {
                    return StandInServer.fail(1, "账号不存在");
                }
                if (!user.getString("password").equals(request.get("password"))) {
                    return StandInServer.fail(2, "密码错误");
                }
                server.newSession(user);
                JSONObject answer = new JSONObject(user.toString());
                answer.remove("password");
                return StandInServer.ok().put("user", answer);
            }
        });
        server.on("/user/loginperiod.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (server.sessionUser(request) == null) {
                    return StandInServer.fail(3, "登录已过期");
                }
                return StandInServer.ok().put("valid", true);
            }
        });
    }
}
