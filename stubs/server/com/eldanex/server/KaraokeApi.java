package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in endpoints of the karaoke side (users under "karaoke_users" in the seed, each with the
 * uids it follows).
 */
final class KaraokeApi {

    static void register(final StandInServer server) {
        // A page of a user's fans (type 1) or follows (type 2), in seed order.
        server.on("/user/personlist.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String uid = request.get("uid");
                JSONObject user = server.find("karaoke_users", "uid", uid);
                if (user == null) {
                    return StandInServer.fail(1, "用户不存在");
                }
                JSONArray users = server.list("karaoke_users");
                JSONArray people = new JSONArray();
                for (int i = 0; i < users.length(); i++) {
                    JSONObject other = users.getJSONObject(i);
                    boolean listed = request.getInt("type", 0) == 1
                            ? follows(other, uid) : follows(user, other.getString("uid"));
                    if (listed) {
                        people.put(new JSONObject().put("uid", other.getInt("uid"))
                                .put("nickname", other.getString("nickname"))
                                .put("head_url", other.optString("head_url"))
                                .put("signature", other.optString("signature")));
                    }
                }
                int size = Math.max(1, request.getInt("size", 20));
                int page = Math.max(0, request.getInt("page", 0));
                JSONArray list = new JSONArray();
                for (int i = page * size; i < Math.min(people.length(), (page + 1) * size); i++) {
                    list.put(people.get(i));
                }
                return StandInServer.ok().put("list", list).put("page", page)
                        .put("page_count", (people.length() + size - 1) / size).put("total", people.length());
            }
        });
    }

    private static boolean follows(JSONObject user, String uid) throws JSONException {
        JSONArray follows = user.optJSONArray("follows");
        for (int i = 0; follows != null && i < follows.length(); i++) {
            if (uid.equals(follows.getString(i))) {
                return true;
            }
        }
        return false;
    }
}
