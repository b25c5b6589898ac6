package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in endpoints of the karaoke Message tab over the seed's "karaoke_users", "works" (type 1
 * song, 2 MV; a comment names a work by typeId 3 song, 4 MV, or a photo of "photos" by typeId 2:
 * photo comments are not in the tab), "comments" (on works, replies naming
 * the comment and user they answer), "dynamics" (the feed: what users published), "letters"
 * (private letters, each with who has read and who has deleted it) and "message_notices" (uid "0"
 * for everyone, with who has read them). Times are milliseconds.
 */
final class MessageApi {

    static final String[] PATHS = { "/message/count.do", "/message/comments.do", "/message/dynamics.do",
            "/message/notices.do", "/message/letters.do", "/message/deleteletters.do", "/message/messages.do",
            "/message/sendmessage.do", "/comment/list.do", "/comment/commit.do", "/comment/add.do",
            "/comment/userinfo.do", "/work/counts.do" };

    static void register(final StandInServer server) {
        StandInServer.Endpoint endpoint = new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                return new MessageApi(server, request).answer();
            }
        };
        for (String path : PATHS) {
            server.on(path, endpoint);
        }
    }

    private final StandInServer server;
    private final StandInServer.Request request;

    private MessageApi(StandInServer server, StandInServer.Request request) {
        this.server = server;
        this.request = request;
    }

    private JSONObject answer() throws JSONException {
        String path = request.path;
        if (path.equals("/message/notices.do")) {
            return notices();
        } else if (path.equals("/comment/list.do")) {
            return thread();
        } else if (path.equals("/comment/userinfo.do")) {
            JSONObject user = user(request.get("uid"));
            return user == null ? StandInServer.fail(1, "用户不存在") : StandInServer.ok().put("user", user);
        } else if (path.equals("/work/counts.do")) {
            return stats();
        }
        String uid = request.get("uid");
        if (server.find("karaoke_users", "uid", uid) == null) {
            return StandInServer.fail(1, "请先登录");
        }
        if (path.equals("/message/count.do")) {
            return count(uid);
        } else if (path.equals("/message/comments.do")) {
            return comments(uid);
        } else if (path.equals("/message/dynamics.do")) {
            return dynamics(uid);
        } else if (path.equals("/message/letters.do")) {
            return conversations(uid);
        } else if (path.equals("/message/deleteletters.do")) {
            for (JSONObject letter : between(uid, request.get("friend_id"))) {
                letter.getJSONArray("deleted_by").put(uid);
            }
            return StandInServer.ok();
        } else if (path.equals("/message/messages.do")) {
            return messages(uid);
        } else if (path.equals("/message/sendmessage.do")) {
            return send(uid);
        } else if (path.equals("/comment/commit.do")) {
            for (JSONObject comment : objects("comments")) {
                if (comment.getString("work_id").equals(request.get("work_id")) && isFor(comment, uid)) {
                    comment.put("read", true);
                }
            }
            return StandInServer.ok();
        }
        return addComment(uid);
    }

    // ---- counts ----

    private JSONObject count(String uid) throws JSONException {
        int comments = 0;
        for (JSONObject comment : objects("comments")) {
            if (isFor(comment, uid) && !comment.optBoolean("read")) {
                comments++;
            }
        }
        int letters = 0;
        for (JSONObject letter : objects("letters")) {
            if (letter.getString("to").equals(uid) && !has(letter, "deleted_by", uid) && !letter.optBoolean("read")) {
                letters++;
            }
        }
        int notices = 0;
        for (JSONObject notice : noticesFor(uid)) {
            if (!has(notice, "read_by", uid)) {
                notices++;
            }
        }
        long since = parseLong(request.get("timestamp"));
        int dynamics = 0;
        JSONObject user = server.find("karaoke_users", "uid", uid);
        for (JSONObject item : objects("dynamics")) {
            if (has(user, "follows", item.getString("uid")) && item.getLong("publish_timestamp") > since) {
                dynamics++;
            }
        }
        return StandInServer.ok().put("dynamic", dynamics).put("comment", comments).put("private", letters)
                .put("notice", notices).put("timestamp", System.currentTimeMillis());
    }

    // ---- comments ----

    /** A comment is for the user when it is on their work by someone else, or answers them. */
    private boolean isFor(JSONObject comment, String uid) throws JSONException {
        if (comment.optInt("type") == 2) {
            return false;
        }
        if (uid.equals(comment.optString("reply_uid"))) {
            return true;
        }
        JSONObject work = server.find("works", "work_id", comment.getString("work_id"));
        return work != null && work.getString("uid").equals(uid) && !comment.getString("uid").equals(uid);
    }

    private JSONObject comments(String uid) throws JSONException {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject comment : objects("comments")) {
            if (isFor(comment, uid) && (request.getInt("all", 1) == 1 || !comment.optBoolean("read"))) {
                mine.add(comment);
            }
        }
        newestFirst(mine, "time");
        JSONArray list = new JSONArray();
        for (JSONObject comment : page(mine)) {
            JSONObject work = server.find("works", "work_id", comment.getString("work_id"));
            list.put(comment(comment).put("work_id", work.getString("work_id")).put("owner_id", work.getString("uid"))
                    .put("type", work.getInt("type") + 2).put("work_name", work.getString("name")));
            if (request.getInt("read", 0) == 1) {
                comment.put("read", true);
            }
        }
        return paged(list, mine.size());
    }

    private JSONObject thread() throws JSONException {
        List<JSONObject> thread = new ArrayList<JSONObject>();
        for (JSONObject comment : objects("comments")) {
            if (comment.getString("work_id").equals(request.get("work_id"))) {
                thread.add(comment);
            }
        }
        newestFirst(thread, "time");
        int offset = Math.max(0, request.getInt("offset", 0));
        int size = Math.max(1, request.getInt("size", 20));
        JSONArray list = new JSONArray();
        for (int i = offset; i < Math.min(thread.size(), offset + size); i++) {
            list.put(comment(thread.get(i)));
        }
        return StandInServer.ok().put("list", list).put("offset", offset).put("total", thread.size());
    }

    private JSONObject addComment(String uid) throws JSONException {
        boolean photo = request.getInt("type", 0) == 2;
        JSONObject work = photo ? server.find("photos", "photo_id", request.get("work_id"))
                : server.find("works", "work_id", request.get("work_id"));
        if (work == null) {
            return StandInServer.fail(2, photo ? "照片不存在" : "作品不存在");
        }
        if (request.get("text").trim().isEmpty()) {
            return StandInServer.fail(3, "评论内容不能为空");
        }
        JSONObject comment = new JSONObject().put("comment_id", nextId("comments", "comment_id"))
                .put("work_id", request.get("work_id")).put("uid", uid).put("text", request.get("text"))
                .put("time", System.currentTimeMillis()).put("read", false).put("type", photo ? 2 : 0);
        if (!request.get("reply_id").isEmpty()) {
            comment.put("reply_to", request.get("reply_id")).put("reply_uid", request.get("reply_uid"));
        }
        server.list("comments").put(comment);
        return StandInServer.ok().put("comment", comment(comment));
    }

    private JSONObject comment(JSONObject comment) throws JSONException {
        JSONObject user = user(comment.getString("uid"));
        return new JSONObject().put("comment_id", comment.getString("comment_id")).put("text", comment.getString("text"))
                .put("time", comment.getLong("time")).put("uid", comment.getString("uid"))
                .put("nickname", user.getString("nickname")).put("head_url", user.getString("head_url"));
    }

    private JSONObject stats() throws JSONException {
        String[] key = request.get("key").split("_");
        JSONObject work = key.length == 3 ? server.find("works", "work_id", key[2]) : null;
        if (work == null || !work.getString("uid").equals(key[1])
                || work.getInt("type") != (key[0].equals("music") ? 1 : key[0].equals("video") ? 2 : 0)) {
            return StandInServer.fail(2, "作品不存在");
        }
        int comments = 0;
        for (JSONObject comment : objects("comments")) {
            if (comment.getString("work_id").equals(key[2])) {
                comments++;
            }
        }
        return StandInServer.ok().put("comments", comments).put("cheers", work.optInt("cheers"))
                .put("likes", work.optInt("likes")).put("hearts", work.optInt("hearts"));
    }

    // ---- feed ----

    private JSONObject dynamics(String uid) throws JSONException {
        JSONObject user = server.find("karaoke_users", "uid", uid);
        List<JSONObject> feed = new ArrayList<JSONObject>();
        for (JSONObject item : objects("dynamics")) {
            if (item.getString("uid").equals(uid) || has(user, "follows", item.getString("uid"))) {
                feed.add(item);
            }
        }
        newestFirst(feed, "publish_timestamp");
        long before = parseLong(request.get("timestamp"));
        int size = Math.max(1, request.getInt("size", 20));
        JSONArray list = new JSONArray();
        for (JSONObject item : feed) {
            if (list.length() < size && (before <= 0 || item.getLong("publish_timestamp") < before)) {
                JSONObject poster = user(item.getString("uid"));
                list.put(new JSONObject(item.toString()).put("nickname", poster.getString("nickname"))
                        .put("head_url", poster.getString("head_url"))
                        .put("publish_time", format(item.getLong("publish_timestamp"), "yyyy-MM-dd HH:mm"))
                        .put("publish_timestamp", String.valueOf(item.getLong("publish_timestamp"))));
            }
        }
        return StandInServer.ok().put("list", list).put("total", feed.size());
    }

    // ---- notices ----

    private List<JSONObject> noticesFor(String uid) throws JSONException {
        List<JSONObject> notices = new ArrayList<JSONObject>();
        for (JSONObject notice : objects("message_notices")) {
            if (notice.getString("uid").equals("0") || notice.getString("uid").equals(uid)) {
                notices.add(notice);
            }
        }
        newestFirst(notices, "time");
        return notices;
    }

    private JSONObject notices() throws JSONException {
        String uid = request.get("uid");
        boolean known = server.find("karaoke_users", "uid", uid) != null;
        List<JSONObject> shown = new ArrayList<JSONObject>();
        for (JSONObject notice : noticesFor(uid)) {
            if (request.getInt("all", 1) == 1 || !has(notice, "read_by", uid)) {
                shown.add(notice);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject notice : page(shown)) {
            list.put(new JSONObject().put("id", notice.getInt("id")).put("title", notice.getString("title"))
                    .put("content", notice.getString("content")).put("url", notice.optString("url"))
                    .put("time", format(notice.getLong("time"), "yyyy-MM-dd HH:mm")));
            if (known && request.getInt("read", 0) == 1 && !has(notice, "read_by", uid)) {
                notice.getJSONArray("read_by").put(uid);
            }
        }
        return paged(list, shown.size());
    }

    // ---- private letters ----

    /** The letters between the user and the friend that the user has not deleted, newest first. */
    private List<JSONObject> between(String uid, String friendId) throws JSONException {
        List<JSONObject> letters = new ArrayList<JSONObject>();
        for (JSONObject letter : objects("letters")) {
            boolean ours = letter.getString("from").equals(uid) && letter.getString("to").equals(friendId)
                    || letter.getString("from").equals(friendId) && letter.getString("to").equals(uid);
            if (ours && !has(letter, "deleted_by", uid)) {
                letters.add(letter);
            }
        }
        newestFirst(letters, "time");
        return letters;
    }

    private JSONObject conversations(String uid) throws JSONException {
        Map<String, List<JSONObject>> byFriend = new LinkedHashMap<String, List<JSONObject>>();
        for (JSONObject letter : objects("letters")) {
            String friend = letter.getString("from").equals(uid) ? letter.getString("to")
                    : letter.getString("to").equals(uid) ? letter.getString("from") : null;
            if (friend != null && !byFriend.containsKey(friend) && !between(uid, friend).isEmpty()) {
                byFriend.put(friend, between(uid, friend));
            }
        }
        List<JSONObject> conversations = new ArrayList<JSONObject>();
        for (Map.Entry<String, List<JSONObject>> entry : byFriend.entrySet()) {
            JSONObject last = entry.getValue().get(0);
            int unread = 0;
            for (JSONObject letter : entry.getValue()) {
                if (letter.getString("to").equals(uid) && !letter.optBoolean("read")) {
                    unread++;
                }
            }
            JSONObject friend = user(entry.getKey());
            conversations.add(new JSONObject().put("friend_id", entry.getKey()).put("nickname", friend.getString("nickname"))
                    .put("head_url", friend.getString("head_url")).put("text", last.getString("text"))
                    .put("time", last.getLong("time")).put("create_time", format(last.getLong("time"), "yyyy-MM-dd HH:mm:ss"))
                    .put("unread", unread));
        }
        newestFirst(conversations, "time");
        JSONArray list = new JSONArray();
        for (JSONObject conversation : page(conversations)) {
            list.put(conversation);
        }
        return paged(list, conversations.size());
    }

    private JSONObject messages(String uid) throws JSONException {
        List<JSONObject> letters = between(uid, request.get("friend_id"));
        JSONArray list = new JSONArray();
        for (JSONObject letter : page(letters)) {
            list.put(message(letter));
        }
        for (JSONObject letter : letters) {
            if (letter.getString("to").equals(uid)) {
                letter.put("read", true);
            }
        }
        return paged(list, letters.size());
    }

    private JSONObject send(String uid) throws JSONException {
        if (server.find("karaoke_users", "uid", request.get("friend_id")) == null) {
            return StandInServer.fail(1, "用户不存在");
        }
        if (request.get("text").trim().isEmpty()) {
            return StandInServer.fail(3, "私信内容不能为空");
        }
        JSONObject letter = new JSONObject().put("id", nextId("letters", "id")).put("from", uid)
                .put("to", request.get("friend_id")).put("text", request.get("text"))
                .put("time", System.currentTimeMillis()).put("read", false).put("deleted_by", new JSONArray());
        server.list("letters").put(letter);
        return StandInServer.ok().put("message", message(letter));
    }

    private static JSONObject message(JSONObject letter) throws JSONException {
        return new JSONObject().put("id", letter.getString("id")).put("from", letter.getString("from"))
                .put("to", letter.getString("to")).put("text", letter.getString("text"))
                .put("create_time", format(letter.getLong("time"), "yyyy-MM-dd HH:mm:ss"));
    }

    // ---- helpers ----

    private JSONObject user(String uid) throws JSONException {
        JSONObject user = server.find("karaoke_users", "uid", uid);
        return user == null ? null : new JSONObject().put("uid", user.getInt("uid"))
                .put("nickname", user.getString("nickname")).put("head_url", user.optString("head_url"))
                .put("signature", user.optString("signature"));
    }

    private List<JSONObject> objects(String name) throws JSONException {
        JSONArray items = server.list(name);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < items.length(); i++) {
            list.add(items.getJSONObject(i));
        }
        return list;
    }

    private List<JSONObject> page(List<JSONObject> all) {
        int size = Math.max(1, request.getInt("size", 20));
        int page = Math.max(0, request.getInt("page", 0));
        return all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
    }

    private JSONObject paged(JSONArray list, int total) throws JSONException {
        int size = Math.max(1, request.getInt("size", 20));
        return StandInServer.ok().put("list", list).put("page", Math.max(0, request.getInt("page", 0)))
                .put("page_count", (total + size - 1) / size).put("total", total);
    }

    private String nextId(String name, String field) throws JSONException {
        int max = 0;
        for (JSONObject item : objects(name)) {
            max = Math.max(max, Integer.parseInt(item.getString(field)));
        }
        return String.valueOf(max + 1);
    }

    private static boolean has(JSONObject item, String listName, String value) throws JSONException {
        JSONArray values = item == null ? null : item.optJSONArray(listName);
        for (int i = 0; values != null && i < values.length(); i++) {
            if (value.equals(values.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static void newestFirst(List<JSONObject> items, final String field) {
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong(field), a.optLong(field));
            }
        });
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
