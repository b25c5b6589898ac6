/*
 * Installs karaoke account, profile, follow, privacy, binding and work-list endpoints on the given
 * server, all reading and changing the JSON kept in its lists and data, so each change stays
 * visible to later calls on the same server. Sign-in or sign-up stores a fresh authtoken on the
 * user record, and SessionEndpoint finds the caller by that token, answering code 3 when none
 * matches; signout removes the token. Sign-up needs a captcha fetched first from captcha.do, whose
 * entry is removed on its first use, right or wrong. In the same way, bindphone needs a code
 * stored first by sendcode. Lists go through page, which slices by page and size and reports the
 * totals.
 */
package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in endpoints of the karaoke side's account and user pages, over the seed's
 * "karaoke_users" (with passwords, profile, follows, black list, bound platforms and privacy),
 * "bind_platforms", "works" (kind 1 audio, 2 MV; counts and comments) and "photos". A karaoke
 * session is the login's authToken ("k|UID|random") sent as login.authToken. Captchas and the
 * codes sent to phones are kept under "captchas" and "phone_codes" (a test reads them there, as a
 * user would read the picture or the text message); suggestions and shares are kept too.
 */
final class ProfileApi {

    private static final Random random = new Random();

    /** The endpoints that need a logged-in karaoke user. */
    abstract static class SessionEndpoint implements StandInServer.Endpoint {
        private final StandInServer server;

        SessionEndpoint(StandInServer server) {
            this.server = server;
        }

        @Override
        public JSONObject handle(StandInServer.Request request) throws JSONException {
            JSONObject me = server.find("karaoke_users", "authtoken", request.get("login.authToken"));
            if (me == null || request.get("login.authToken").isEmpty()) {
                return StandInServer.fail(3, "请先登录");
            }
            return handle(request, me);
        }

        abstract JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException;
    }

    static void register(final StandInServer server) {
        server.on("/user/signin.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject user = server.find("karaoke_users", "uid", request.get("uid"));
                if (user == null) {
                    return StandInServer.fail(1, "用户不存在");
                }
                if (!user.optString("password").equals(request.get("password"))) {
                    return StandInServer.fail(2, "密码错误");
                }
                return StandInServer.ok().put("account", newSession(user));
            }
        });
        server.on("/user/captcha.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String id = UUID.randomUUID().toString().substring(0, 8);
                String code = String.valueOf(1000 + random.nextInt(9000));
                String token = UUID.randomUUID().toString().replace("-", "");
                captchas(server).put(id, new JSONObject().put("code", code).put("token", token));
                return StandInServer.ok().put("captcha_id", id).put("captcha_token", token).put("image", drawCode(code));
            }
        });
        server.on("/user/signup.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject captcha = (JSONObject) captchas(server).remove(request.get("captcha_id"));
                if (captcha == null || !captcha.getString("token").equals(request.get("captcha_token"))
                        || !captcha.getString("code").equals(request.get("captcha"))) {
                    return StandInServer.fail(4, "验证码错误");
                }
                if (request.get("nickname").trim().isEmpty() || request.get("password").isEmpty()) {
                    return StandInServer.fail(5, "昵称和密码不能为空");
                }
                JSONArray users = server.list("karaoke_users");
                int uid = 0;
                for (int i = 0; i < users.length(); i++) {
                    uid = Math.max(uid, users.getJSONObject(i).getInt("uid"));
                }
                JSONObject user = new JSONObject().put("uid", String.valueOf(uid + 1))
                        .put("nickname", request.get("nickname").trim()).put("password", request.get("password"))
                        .put("signature", "").put("head_url", "").put("birthday", "20000101").put("follows", new JSONArray());
                users.put(user);
                return StandInServer.ok().put("account", newSession(user));
            }
        });
        server.on("/user/signout.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                me.remove("authtoken");
                return StandInServer.ok();
            }
        });
        server.on("/user/detail.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject user = server.find("karaoke_users", "uid", request.get("uid"));
                return user == null ? StandInServer.fail(1, "用户不存在") : StandInServer.ok().put("user", detail(user));
            }
        });
        server.on("/user/stats.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String uid = request.get("uid");
                JSONObject user = server.find("karaoke_users", "uid", uid);
                if (user == null) {
                    return StandInServer.fail(1, "用户不存在");
                }
                int fans = 0;
                JSONArray users = server.list("karaoke_users");
                for (int i = 0; i < users.length(); i++) {
                    fans += contains(users.getJSONObject(i).optJSONArray("follows"), uid) ? 1 : 0;
                }
                int works = 0;
                JSONArray all = server.list("works");
                for (int i = 0; i < all.length(); i++) {
                    works += uid.equals(all.getJSONObject(i).getString("uid")) ? 1 : 0;
                }
                return StandInServer.ok().put("stats", new JSONObject()
                        .put("attention_count", user.getJSONArray("follows").length()).put("fans_count", fans)
                        .put("works_count", works).put("charm_count", user.optInt("charm"))
                        .put("strength_count", user.optInt("strength")));
            }
        });
        server.on("/user/followstate.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                return StandInServer.ok().put("following", contains(me.getJSONArray("follows"), request.get("uid")));
            }
        });
        server.on("/user/followstates.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                JSONObject states = new JSONObject();
                for (String uid : request.get("uids").split(",")) {
                    if (!uid.isEmpty()) {
                        states.put(uid, contains(me.getJSONArray("follows"), uid));
                    }
                }
                return StandInServer.ok().put("states", states);
            }
        });
        server.on("/user/follow.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                String uid = request.get("uid");
                if (server.find("karaoke_users", "uid", uid) == null || uid.equals(me.getString("uid"))) {
                    return StandInServer.fail(1, "不能关注该用户");
                }
                JSONArray follows = me.getJSONArray("follows");
                boolean following = !contains(follows, uid);
                if (following) {
                    follows.put(uid);
                } else {
                    follows.remove(indexOf(follows, uid));
                }
                return StandInServer.ok().put("following", following);
            }
        });
        server.on("/user/modifyprofile.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                if (request.get("nickname").trim().isEmpty()) {
                    return StandInServer.fail(1, "昵称不能为空");
                }
                me.put("nickname", request.get("nickname").trim()).put("sex", request.get("sex"))
                        .put("birthday", request.get("birthday")).put("signature", request.get("signature").trim());
                if (request.params.containsKey("location")) {
                    me.put("location", request.get("location").replace('|', ','));
                }
                return StandInServer.ok().put("user", detail(me));
            }
        });
        server.on("/user/privacy.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                JSONObject privacy = me.optJSONObject("privacy");
                return StandInServer.ok().put("comment", privacy == null ? 0 : privacy.optInt("comment"))
                        .put("sendmsg", privacy == null ? 0 : privacy.optInt("sendmsg"));
            }
        });
        server.on("/user/saveprivacy.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                me.put("privacy", new JSONObject().put("comment", request.getInt("comment", 0))
                        .put("sendmsg", request.getInt("sendmsg", 0)));
                return StandInServer.ok();
            }
        });
        server.on("/user/blacklist.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                JSONArray uids = me.optJSONArray("blacklist");
                JSONArray people = new JSONArray();
                for (int i = 0; uids != null && i < uids.length(); i++) {
                    JSONObject user = server.find("karaoke_users", "uid", uids.getString(i));
                    if (user != null) {
                        people.put(new JSONObject().put("uid", user.getString("uid")).put("nickname", user.getString("nickname"))
                                .put("sex", user.optString("sex")).put("head_url", user.optString("head_url"))
                                .put("signature", user.optString("signature")));
                    }
                }
                return page(people, request);
            }
        });
        server.on("/user/unblack.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                JSONArray uids = me.optJSONArray("blacklist");
                int index = indexOf(uids, request.get("uid"));
                if (request.getInt("action", 0) == 1) {
                    // action 1 puts the user on the list
                    if (index < 0) {
                        me.put("blacklist", (uids == null ? new JSONArray() : uids).put(request.get("uid")));
                    }
                    return StandInServer.ok().put("uid", request.getInt("uid", 0));
                }
                if (index < 0) {
                    return StandInServer.fail(1, "该用户不在黑名单中");
                }
                uids.remove(index);
                return StandInServer.ok().put("uid", request.getInt("uid", 0));
            }
        });
        server.on("/user/bindlist.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                JSONArray platforms = server.list("bind_platforms");
                JSONArray list = new JSONArray();
                for (int i = 0; i < platforms.length(); i++) {
                    JSONObject platform = new JSONObject(platforms.getJSONObject(i).toString());
                    list.put(platform.put("invalid", contains(me.optJSONArray("binds"), platform.getString("tid")) ? "0" : "1"));
                }
                return StandInServer.ok().put("list", list);
            }
        });
        server.on("/user/unbind.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                int index = indexOf(me.optJSONArray("binds"), request.get("tid"));
                if (index < 0) {
                    return StandInServer.fail(1, "未绑定该平台");
                }
                me.getJSONArray("binds").remove(index);
                return StandInServer.ok().put("tid", request.getInt("tid", 0));
            }
        });
        // Sharing goes out through the platforms the account is bound to; any other is refused.
        server.on("/user/share.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                for (String tid : request.get("tids").split(",")) {
                    if (!contains(me.optJSONArray("binds"), tid)) {
                        JSONObject platform = server.find("bind_platforms", "tid", tid);
                        return StandInServer.fail(1, "未登录" + (platform == null ? tid : platform.getString("name")));
                    }
                }
                server.list("shares").put(new JSONObject().put("uid", me.getString("uid"))
                        .put("text", request.get("text")).put("tids", request.get("tids")));
                return StandInServer.ok();
            }
        });
        server.on("/user/sendcode.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                if (!request.get("phone").matches("1\\d{10}")) {
                    return StandInServer.fail(1, "手机号码不正确");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                phoneCodes(server).put(me.getString("uid"), new JSONObject().put("phone", request.get("phone")).put("code", code));
                return StandInServer.ok();
            }
        });
        server.on("/user/bindphone.do", new SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                JSONObject sent = phoneCodes(server).optJSONObject(me.getString("uid"));
                if (sent == null || !sent.getString("code").equals(request.get("code"))) {
                    return StandInServer.fail(1, "验证码错误");
                }
                phoneCodes(server).remove(me.getString("uid"));
                me.put("phone", sent.getString("phone"));
                return StandInServer.ok();
            }
        });
        server.on("/system/suggestion.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (request.get("content").trim().isEmpty()) {
                    return StandInServer.fail(1, "意见内容不能为空");
                }
                server.list("suggestions").put(new JSONObject().put("content", request.get("content"))
                        .put("contact", request.get("contact")));
                return StandInServer.ok();
            }
        });
        registerWorks(server);
    }

    private static void registerWorks(final StandInServer server) {
        // A song's works, or a user's (of one kind when type is 1 or 2), newest first, paged.
        StandInServer.Endpoint works = new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray all = server.list("works");
                JSONArray list = new JSONArray();
                for (int i = all.length() - 1; i >= 0; i--) {
                    JSONObject work = all.getJSONObject(i);
                    boolean listed = request.path.contains("song")
                            ? request.get("song_id").equals(work.optString("song_id"))
                            : request.get("uid").equals(work.getString("uid"))
                                    && (request.getInt("type", 0) == 0 || request.getInt("type", 0) == work.getInt("type"));
                    if (listed) {
                        list.put(work(server, work));
                    }
                }
                return page(list, request);
            }
        };
        server.on("/work/songworks.do", works);
        server.on("/work/userworks.do", works);
        // For each of "works" (a work's id or key, or a user's uid): the counts, the latest
        // comments ("name：text") or the singer.
        StandInServer.Endpoint maps = new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject map = new JSONObject();
                for (String given : request.get("works").split(",")) {
                    JSONObject work = server.find("works", "work_id", given.substring(given.lastIndexOf('_') + 1));
                    JSONObject user = server.find("karaoke_users", "uid", work != null ? work.getString("uid") : given);
                    if (request.path.endsWith("stats.do") && work != null) {
                        map.put(given, new JSONObject().put("play_times", work.optInt("play_times"))
                                .put("vision_score", work.optInt("vision_score")).put("skill_score", work.optInt("skill_score")));
                    } else if (request.path.endsWith("singers.do") && user != null) {
                        map.put(given, detail(user));
                    } else if (request.path.endsWith("comments.do") && user != null) {
                        map.put(given, comments(server, work, user.getString("uid")));
                    }
                }
                return StandInServer.ok().put("map", map);
            }
        };
        server.on("/work/stats.do", maps);
        server.on("/work/comments.do", maps);
        server.on("/work/singers.do", maps);
        server.on("/work/detail.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject work = server.find("works", "work_id", request.get("work_id"));
                if (work == null) {
                    return StandInServer.fail(1, "作品不存在");
                }
                String token = request.get("login.authToken");
                JSONObject me = token.isEmpty() ? null : server.find("karaoke_users", "authtoken", token);
                return StandInServer.ok().put("work", work(server, work).put("following",
                        me != null && contains(me.getJSONArray("follows"), work.getString("uid"))));
            }
        });
        server.on("/album/photolist.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray all = server.list("photos");
                JSONArray list = new JSONArray();
                int album = request.getInt("album_id", -1);
                for (int i = 0; i < all.length(); i++) {
                    JSONObject photo = all.getJSONObject(i);
                    if (request.get("uid").equals(photo.getString("uid")) && (album == -1 || album == photo.getInt("album_id"))) {
                        list.put(photo);
                    }
                }
                return page(list, request);
            }
        });
    }

    // ---- helpers ----

    private static JSONObject newSession(JSONObject user) throws JSONException {
        String uid = user.getString("uid");
        String token = "k|" + uid + "|" + UUID.randomUUID().toString().replace("-", "");
        String client = UUID.randomUUID().toString().substring(0, 8);
        user.put("authtoken", token).put("client", client);
        return new JSONObject().put("uid", Integer.parseInt(uid)).put("authtoken", token).put("client", client);
    }

    private static JSONObject captchas(StandInServer server) throws JSONException {
        if (!server.data.has("captchas")) {
            server.data.put("captchas", new JSONObject());
        }
        return server.data.getJSONObject("captchas");
    }

    private static JSONObject phoneCodes(StandInServer server) throws JSONException {
        if (!server.data.has("phone_codes")) {
            server.data.put("phone_codes", new JSONObject());
        }
        return server.data.getJSONObject("phone_codes");
    }

    /** A user's profile, with the age and the sign worked out from the birthday (yyyyMMdd). */
    static JSONObject detail(JSONObject user) throws JSONException {
        JSONObject detail = new JSONObject().put("uid", user.getInt("uid")).put("nickname", user.getString("nickname"))
                .put("head_url", user.optString("head_url")).put("thumb_url", user.optString("head_url"))
                .put("signature", user.optString("signature")).put("sex", user.optString("sex", ""))
                .put("birthday", user.optString("birthday", "")).put("location", user.optString("location", ""));
        String birthday = user.optString("birthday", "");
        if (birthday.matches("\\d{8}")) {
            int year = Integer.parseInt(birthday.substring(0, 4));
            int month = Integer.parseInt(birthday.substring(4, 6));
            int day = Integer.parseInt(birthday.substring(6));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            if (now.get(Calendar.MONTH) + 1 < month || now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day) {
                age--;
            }
            int[] starts = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
            String[] signs = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
                    "天蝎座", "射手座", "摩羯座" };
            detail.put("age", age).put("constellation", signs[day < starts[month - 1] ? month - 1 : month]);
        }
        return detail;
    }

    private static JSONObject work(StandInServer server, JSONObject work) throws JSONException {
        JSONObject singer = server.find("karaoke_users", "uid", work.getString("uid"));
        return new JSONObject().put("work_id", work.getString("work_id")).put("uid", work.getInt("uid"))
                .put("name", work.getString("name")).put("type", work.getInt("type")).put("song_id", work.optInt("song_id"))
                .put("date_time", work.optLong("date_time")).put("create_time", work.optString("create_time")).put("nickname", singer == null ? "" : singer.getString("nickname"))
                .put("head_url", singer == null ? "" : singer.optString("head_url"))
                .put("voice_url", PlayApi.fileUrl(server, work.getString("work_id")));
    }

    /** The latest comments of the work, or of all the user's works when there is no work. */
    private static JSONArray comments(StandInServer server, JSONObject work, String uid) throws JSONException {
        JSONArray lines = new JSONArray();
        JSONArray all = server.list("works");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject each = all.getJSONObject(i);
            if (work == null ? uid.equals(each.getString("uid")) : each == work) {
                JSONArray comments = each.optJSONArray("comments");
                for (int k = comments == null ? -1 : comments.length() - 1; k >= 0; k--) {
                    JSONObject comment = comments.getJSONObject(k);
                    JSONObject from = server.find("karaoke_users", "uid", comment.getString("uid"));
                    lines.put((from == null ? "" : from.getString("nickname")) + "：" + comment.getString("content"));
                }
            }
        }
        return lines;
    }

    private static JSONObject page(JSONArray items, StandInServer.Request request) throws JSONException {
        int size = Math.max(1, request.getInt("size", 20));
        int page = Math.max(0, request.getInt("page", 0));
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(items.length(), (page + 1) * size); i++) {
            list.put(items.get(i));
        }
        return StandInServer.ok().put("list", list).put("page", page).put("size", size)
                .put("page_count", (items.length() + size - 1) / size).put("total", items.length());
    }

    private static int indexOf(JSONArray values, String value) throws JSONException {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (value.equals(values.getString(i))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(JSONArray values, String value) throws JSONException {
        return indexOf(values, value) >= 0;
    }

    /** The code as a PNG picture of seven-segment digits, in Base64. */
    private static String drawCode(String code) {
        // segments a-g of 0-9
        int[] masks = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
        int[][] rects = { { 2, 0, 10, 2 }, { 12, 2, 2, 10 }, { 12, 14, 2, 10 }, { 2, 24, 10, 2 }, { 0, 14, 2, 10 },
                { 0, 2, 2, 10 }, { 2, 12, 10, 2 } };
        BufferedImage image = new BufferedImage(20 * code.length() + 8, 34, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xffffff);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int mask = masks[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    for (int x = 0; x < rects[s][2]; x++) {
                        for (int y = 0; y < rects[s][3]; y++) {
                            image.setRGB(6 + i * 20 + rects[s][0] + x, 4 + rects[s][1] + y, 0x303f9f);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
