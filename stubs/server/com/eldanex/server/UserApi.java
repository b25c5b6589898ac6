package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Random;

/**
 * Stand-in endpoints of the live rooms' "Me" pages: the user's profile and nickname, coins and peas
 * (peas exchange one for one into coins), nobility, follows and fans, favourite rooms, feedback,
 * and registering by phone (a code kept in "phone_codes" in place of a text message).
 */
final class UserApi {

    /** A new account's head picture. */
    static final String DEFAULT_FACE = "http://images.voicechat.example/face/default.png";

    /** A user's head picture address: the account's own, an anchor's under its id, none for others. */
    static String face(StandInServer server, String guaguaId) throws JSONException {
        JSONObject user = server.find("users", "guagua_id", guaguaId);
        return user != null ? user.optString("face")
                : server.find("rooms", "guagua_id", guaguaId) != null ? DEFAULT_FACE.replace("default", guaguaId) : null;
    }

    /** The badges of a user who has earned none: every badge key, 0 (not earned). */
    static final String NO_BADGES = "{redDiamondLevel:0,nobleLevel:0,yellowVip:0,purpleStar:0,redStar:0,notableStar:0,GGProxy:0}";

    /** Users of a follow or fans list per page. */
    static final int USERS_PER_PAGE = 20;

    static void register(final StandInServer server) {
        final Random random = new Random();

        server.on("/user/userinfo.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                return StandInServer.ok().put("guagua_id", user.getString("guagua_id"))
                        .put("guagua_name", user.getString("guagua_name")).put("face", user.optString("face"))
                        .put("province", user.optString("province")).put("signature", user.optString("signature"))
                        .put("status", user.has("status") ? user.getJSONObject("status") : new JSONObject(NO_BADGES));
            }
        });
        server.on("/user/modifyinfo.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                String nickname = request.get("nickname").trim();
                if (nickname.isEmpty() || nickname.length() > 16) {
                    return StandInServer.fail(1, "昵称为1-16个字");
                }
                JSONObject other = server.find("users", "guagua_name", nickname);
                if (other != null && other != user) {
                    return StandInServer.fail(2, "昵称已被使用");
                }
                user.put("guagua_name", nickname);
                return StandInServer.ok();
            }
        });
        server.on("/user/coininfo.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                return balance(user);
            }
        });
        server.on("/user/exchange.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                int peas = request.getInt("peas", 0);
                if (peas <= 0) {
                    return StandInServer.fail(1, "兑换数量不正确");
                }
                if (peas > user.optInt("peas")) {
                    return StandInServer.fail(2, "呱豆不足");
                }
                user.put("peas", user.optInt("peas") - peas).put("coins", user.optInt("coins") + peas);
                return balance(user).put("msg", "兑换成功");
            }
        });
        server.on("/user/nobilityinfo.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                JSONObject nobility = user.optJSONObject("nobility");
                JSONObject answer = StandInServer.ok().put("coins", user.optInt("coins"))
                        .put("list", server.list("noble_privileges"));
                for (String key : new String[] { "curr_month_charge", "curr_banneret", "grades_charge", "upgrade_charge" }) {
                    answer.put(key, nobility == null ? 0 : nobility.optInt(key));
                }
                return answer;
            }
        });
        server.on("/system/suggest.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (request.get("title").trim().isEmpty() || request.get("content").trim().isEmpty()) {
                    return StandInServer.fail(1, "请填写问题和描述");
                }
                JSONObject user = server.sessionUser(request);
                server.list("feedback").put(new JSONObject().put("guagua_id", user == null ? "" : user.getString("guagua_id"))
                        .put("title", request.get("title")).put("content", request.get("content")));
                return StandInServer.ok().put("msg", "提交成功");
            }
        });
        server.on("/user/attentionanchors.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                JSONArray follows = ids(server, "follows", user);
                JSONArray anchors = new JSONArray();
                for (int i = 0; i < follows.length(); i++) {
                    JSONObject room = server.find("rooms", "guagua_id", follows.getString(i));
                    if (room != null) {
                        anchors.put(HomeApi.anchor(room));
                    }
                }
                return HomeApi.page(anchors, request.getInt("page", 1));
            }
        });
        server.on("/user/cancelattention.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                JSONObject anchor = person(server, request.get("anchor_id"));
                if (!remove(ids(server, "follows", user), request.get("anchor_id"))) {
                    return StandInServer.fail(1, "没有关注该主播");
                }
                return StandInServer.ok().put("nickname", anchor == null ? "" : anchor.getString("nickname"));
            }
        });
        server.on("/user/attentionlist.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                JSONArray ids;
                if ("fans".equals(request.get("kind"))) {
                    ids = new JSONArray();
                    JSONObject follows = server.data.getJSONObject("follows");
                    for (Iterator<String> fans = follows.keys(); fans.hasNext();) {
                        String fan = fans.next();
                        if (contains(follows.getJSONArray(fan), user.getString("guagua_id"))) {
                            ids.put(fan);
                        }
                    }
                } else {
                    ids = ids(server, "follows", user);
                }
                JSONArray list = new JSONArray();
                int page = Math.max(1, request.getInt("page", 1));
                for (int i = (page - 1) * USERS_PER_PAGE; i < Math.min(ids.length(), page * USERS_PER_PAGE); i++) {
                    JSONObject person = person(server, ids.getString(i));
                    if (person != null) {
                        list.put(person);
                    }
                }
                return StandInServer.ok().put("list", list).put("total", ids.length());
            }
        });
        server.on("/user/favoritelist.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                JSONArray roomIds = ids(server, "favourites", user);
                JSONArray rooms = new JSONArray();
                for (int i = 0; i < roomIds.length(); i++) {
                    JSONObject room = server.find("rooms", "roomid", roomIds.getString(i));
                    if (room != null) {
                        rooms.put(new JSONObject().put("room_id", room.getString("roomid")).put("room_name", room.getString("roomname"))
                                .put("room_face", room.optString("imgurl")).put("anchor_id", room.getString("guagua_id"))
                                .put("online", room.optString("online")));
                    }
                }
                return HomeApi.page(rooms, request.getInt("page", 1));
            }
        });
        server.on("/user/cancelfavorite.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                if (!remove(ids(server, "favourites", user), request.get("room_id"))) {
                    return StandInServer.fail(1, "没有收藏该房间");
                }
                return StandInServer.ok();
            }
        });
        server.on("/user/phonecode.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String phone = request.get("phone");
                if (!phone.matches("1\\d{10}")) {
                    return StandInServer.fail(1, "手机号码格式不正确");
                }
                if (server.find("users", "phone", phone) != null) {
                    return StandInServer.fail(2, "该手机号已注册");
                }
                codes(server).put(phone, String.format("%06d", random.nextInt(1000000)));
                return StandInServer.ok().put("msg", "验证码已发送");
            }
        });
        server.on("/user/phoneregister.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String phone = request.get("phone");
                String password = request.get("password");
                if (server.find("users", "phone", phone) != null) {
                    return StandInServer.fail(2, "该手机号已注册");
                }
                if (request.get("code").isEmpty() || !request.get("code").equals(codes(server).optString(phone))) {
                    return StandInServer.fail(3, "验证码错误");
                }
                if (password.length() < 6 || password.length() > 16) {
                    return StandInServer.fail(4, "密码为6-16位");
                }
                codes(server).remove(phone);
                long id = 10000;
                JSONArray users = server.list("users");
                for (int i = 0; i < users.length(); i++) {
                    id = Math.max(id, users.getJSONObject(i).optLong("guagua_id"));
                }
                String guaguaId = String.valueOf(id + 1);
                JSONObject user = new JSONObject().put("guagua_id", guaguaId).put("guagua_name", "呱友" + guaguaId)
                        .put("password", password).put("phone", phone).put("meck", "m" + guaguaId)
                        .put("guagua_authtoken", "g" + guaguaId).put("face", DEFAULT_FACE)
                        .put("province", "").put("coins", 0).put("peas", 0);
                users.put(user);
                server.newSession(user);
                JSONObject answer = new JSONObject(user.toString());
                answer.remove("password");
                return StandInServer.ok().put("user", answer);
            }
        });
    }

    /** An endpoint for the logged-in user only. */
    abstract static class SessionEndpoint implements StandInServer.Endpoint {
        final StandInServer server;

        SessionEndpoint(StandInServer server) {
            this.server = server;
        }

        @Override
        public JSONObject handle(StandInServer.Request request) throws JSONException {
            JSONObject user = server.sessionUser(request);
            if (user == null) {
                return StandInServer.fail(3, "请先登录");
            }
            return handle(request, user);
        }

        abstract JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException;
    }

    static JSONObject balance(JSONObject user) throws JSONException {
        return StandInServer.ok().put("coins", String.valueOf(user.optInt("coins")))
                .put("peas", String.valueOf(user.optInt("peas")));
    }

    /** The user's ids under the named map (follows, favourites), made when missing. */
    static JSONArray ids(StandInServer server, String map, JSONObject user) throws JSONException {
        if (!server.data.has(map)) {
            server.data.put(map, new JSONObject());
        }
        JSONObject all = server.data.getJSONObject(map);
        if (!all.has(user.getString("guagua_id"))) {
            all.put(user.getString("guagua_id"), new JSONArray());
        }
        return all.getJSONArray(user.getString("guagua_id"));
    }

    static JSONObject codes(StandInServer server) throws JSONException {
        if (!server.data.has("phone_codes")) {
            server.data.put("phone_codes", new JSONObject());
        }
        return server.data.getJSONObject("phone_codes");
    }

    static boolean contains(JSONArray ids, String id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    static boolean remove(JSONArray ids, String id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                ids.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A user or an anchor as the lists show one: id, nickname, face and room. */
    static JSONObject person(StandInServer server, String guaguaId) throws JSONException {
        JSONObject user = server.find("users", "guagua_id", guaguaId);
        JSONObject room = server.find("rooms", "guagua_id", guaguaId);
        if (user == null && room == null) {
            return null;
        }
        return new JSONObject().put("guagua_id", guaguaId)
                .put("nickname", user != null ? user.getString("guagua_name") : room.getString("nickname"))
                .put("face", user != null ? user.optString("face") : room.optString("imgurl"))
                .put("room_id", room != null ? room.getString("roomid") : "");
    }
}
