package com.eldanex.server;

import com.eldanex.client.room.StandInRoom;
import com.eldanex.client.room.model.RoomUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in endpoints of a live room: the gift list, the logged-in user's package of gifts and the
 * room servers. It also sets up the in-process stand-in room of each seed room (StandInRoom, in
 * the same process as the app): its name, welcome line and password, its media server and key
 * (the seed's media_host, media_port, media_key; none: no mic audio or video) and its anchor on the
 * first mic.
 */
final class RoomApi {

    static void register(final StandInServer server) throws JSONException {
        JSONArray rooms = server.list("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject seed = rooms.getJSONObject(i);
            StandInRoom room = StandInRoom.get(seed.getInt("roomid"));
            room.name = seed.getString("roomname");
            room.welcome = seed.optString("welcome", null);
            room.password = seed.optString("password", null);
            room.mediaHost = seed.optString("media_host", null);
            room.mediaPort = seed.optInt("media_port");
            room.sessionKey = seed.optLong("media_key");
            long anchorId = seed.getLong("guagua_id");
            room.addUser(new RoomUser(anchorId, seed.getString("nickname")));
            room.setMic(0, anchorId);
        }

        server.on("/gift/list.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                return StandInServer.ok().put("list", server.list("gifts")).put("lasttime", "0");
            }
        });
        server.on("/gift/package.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject user = server.sessionUser(request);
                if (user == null) {
                    return StandInServer.fail(2, "请先登录");
                }
                JSONArray held = server.data.optJSONObject("gift_packages") == null ? null
                        : server.data.getJSONObject("gift_packages").optJSONArray(user.getString("guagua_id"));
                JSONArray list = new JSONArray();
                for (int i = 0; held != null && i < held.length(); i++) {
                    JSONObject gift = server.find("gifts", "giftId", held.getJSONObject(i).getString("giftId"));
                    if (gift != null) {
                        list.put(new JSONObject(gift.toString()).put("count", held.getJSONObject(i).getInt("count"))
                                .put("recent", 1));
                    }
                }
                return StandInServer.ok().put("list", list);
            }
        });
        server.on("/room/servers.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                return StandInServer.ok().put("list", server.list("room_servers")).put("group", 0);
            }
        });
    }
}
