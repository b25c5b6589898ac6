package com.eldanex.server;

import com.eldanex.client.room.StandInRoom;
import com.eldanex.client.room.model.RoomUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in endpoints of a live room: the gift list, the logged-in user's package of gifts and the
 * room servers; the gifts' pictures (stubs/server/gifts/ID.png) and the effect packs that the gift
 * list names (a zip of the effect's GIF, stubs/server/gifts/ID.gif). It also sets up the in-process
 * stand-in room of each seed room (StandInRoom, in the same process as the app): its name, welcome
 * line and password, its media server and key (the seed's media_host, media_port, media_key; none:
 * no mic audio or video) and its anchor on the first mic; its users get the head pictures that
 * this server gives them; gifts given there are paid from the users' coins here and held gifts
 * taken from their package.
 */
final class RoomApi {

    static void register(final StandInServer server) throws JSONException {
        StandInRoom.account = new StandInRoom.Account() {
            @Override
            public int balance(long userId) {
                synchronized (server) {
                    JSONObject user = user(server, userId);
                    return user == null ? -1 : user.optInt("coins");
                }
            }

            @Override
            public String face(long userId) {
                synchronized (server) {
                    try {
                        return UserApi.face(server, String.valueOf(userId));
                    } catch (JSONException e) {
                        return null;
                    }
                }
            }

            @Override
            public int held(long userId, int giftId) {
                synchronized (server) {
                    if (user(server, userId) == null) {
                        return -1;
                    }
                    JSONObject gift = heldGift(server, userId, giftId);
                    return gift == null ? 0 : gift.optInt("count");
                }
            }

            @Override
            public void gave(long userId, int giftId, int count, int coins) {
                synchronized (server) {
                    try {
                        JSONObject user = user(server, userId);
                        user.put("coins", user.optInt("coins") - coins);
                        JSONObject gift = heldGift(server, userId, giftId);
                        if (gift != null && coins == 0) {
                            gift.put("count", Math.max(0, gift.getInt("count") - count));
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        };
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

        JSONArray gifts = new JSONArray(server.list("gifts").toString());
        JSONObject packages = server.data.optJSONObject("gift_packages");
        for (int i = 0; packages != null && i < packages.names().length(); i++) {
            JSONArray held = packages.getJSONArray(packages.names().getString(i));
            for (int k = 0; k < held.length(); k++) {
                gifts.put(held.get(k));
            }
        }
        for (int i = 0; i < gifts.length(); i++) {
            final JSONObject gift = gifts.getJSONObject(i);
            server.onBytes(path(gift.getString("giftSrc")), new StandInServer.BytesEndpoint() {
                @Override
                public byte[] handle(StandInServer.Request request) {
                    return read(gift.optString("giftId") + ".png");
                }
            });
            if (gift.has("greateGiftUrl")) {
                server.onBytes(path(gift.getString("greateGiftUrl")), new StandInServer.BytesEndpoint() {
                    @Override
                    public byte[] handle(StandInServer.Request request) {
                        return pack(gift.optString("giftId"));
                    }
                });
            }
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
                JSONArray held = packageOf(server, user.getLong("guagua_id"));
                JSONArray list = new JSONArray();
                for (int i = 0; held != null && i < held.length(); i++) {
                    list.put(new JSONObject(held.getJSONObject(i).toString()).put("typeName", "背包").put("recent", 1).put("countMode", 1));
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

    static JSONObject user(StandInServer server, long userId) {
        try {
            return server.find("users", "guagua_id", String.valueOf(userId));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The gifts the user holds (each a gift of the list with its count), or null. */
    static JSONArray packageOf(StandInServer server, long userId) {
        JSONObject packages = server.data.optJSONObject("gift_packages");
        return packages == null ? null : packages.optJSONArray(String.valueOf(userId));
    }

    /** The gift of the user's package, or null. */
    static JSONObject heldGift(StandInServer server, long userId, int giftId) {
        JSONArray held = packageOf(server, userId);
        for (int i = 0; held != null && i < held.length(); i++) {
            JSONObject gift = held.optJSONObject(i);
            if (gift.optString("giftId").equals(String.valueOf(giftId))) {
                return gift;
            }
        }
        return null;
    }

    static String path(String url) {
        return url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    /** A file of stubs/server/gifts/, or null when there is none. */
    static byte[] read(String name) {
        try {
            return Files.readAllBytes(Paths.get("stubs/server/gifts", name));
        } catch (IOException e) {
            return null;
        }
    }

    /** The effect pack of a gift: a zip holding its GIF as ID.gif. */
    static byte[] pack(String giftId) {
        byte[] gif = read(giftId + ".gif");
        if (gif == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry(giftId + ".gif"));
            zip.write(gif);
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
