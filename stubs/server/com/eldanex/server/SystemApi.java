package com.eldanex.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in endpoints of the hall server's system calls: start-up init and the client's reports.
 */
final class SystemApi {

    static void register(final StandInServer server) {
        final Set<String> devices = new HashSet<String>();

        server.on("/system/initialize.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject config = server.data.getJSONObject("config");
                boolean firstInit = devices.add(request.get("did"));
                return StandInServer.ok().put("server_domain", config.getString("passport_domain"))
                        .put("first_init", firstInit).put("interval", config.getInt("interval"))
                        .put("logged_in", server.sessionUser(request) != null);
            }
        });
        server.on("/system/reportdevicetoken.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (request.get("token").isEmpty()) {
                    return StandInServer.fail(1, "no token");
                }
                return StandInServer.ok().put("msg", "device " + request.get("did") + " registered");
            }
        });
        server.on("/system/reportlogin.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (request.get("clientid").isEmpty()) {
                    return StandInServer.fail(1, "no client id");
                }
                return StandInServer.ok();
            }
        });
        server.on("/system/reportpushsetting.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject setting = new JSONObject();
                for (String key : new String[] { "push", "vibrate", "voice", "night", "night_start", "night_end" }) {
                    setting.put(key, request.get(key));
                }
                server.data.getJSONObject("push_settings").put(request.get("did"), setting);
                return StandInServer.ok();
            }
        });
    }
}
