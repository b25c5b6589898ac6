package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in endpoints of the live rooms' main screen: the room categories (the "home" one holds
 * the home tabs), a home tab's sections of rooms, a category's rooms, the banners, the home
 * pages' lists (the user's followed anchors, the hot list), recommended anchors, the notice
 * kinds and the new-user missions.
 */
final class HomeApi {

    /** Sections of a home tab per page. */
    static final int SECTIONS_PER_PAGE = 2;
    /** Rooms shown in a home section. */
    static final int ROOMS_PER_SECTION = 4;
    /** Rooms, anchors or items of a list per page. */
    static final int PAGE_SIZE = 4;
    /** Recommended anchors per batch. */
    static final int RECOMMEND_BATCH = 3;

    static void register(final StandInServer server) {
        final Map<String, Integer> recommendTurns = new HashMap<String, Integer>();

        server.on("/room/categories.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray list = new JSONArray();
                JSONArray categories = server.list("room_categories");
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = new JSONObject(categories.getJSONObject(i).toString());
                    category.put("online", String.valueOf(online(server, category.optInt("id"))));
                    list.put(category);
                }
                return StandInServer.ok().put("list", list);
            }
        });
        server.on("/room/homelist.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject tab = findTab(server, request.get("tab"));
                if (tab == null) {
                    return StandInServer.fail(1, "没有这个栏目");
                }
                JSONArray sectionIds = tab.getJSONArray("sections");
                int page = Math.max(1, request.getInt("page", 1));
                JSONArray sections = new JSONArray();
                for (int i = (page - 1) * SECTIONS_PER_PAGE; i < Math.min(sectionIds.length(), page * SECTIONS_PER_PAGE); i++) {
                    JSONObject category = server.find("room_categories", "id", String.valueOf(sectionIds.getInt(i)));
                    JSONArray rooms = roomsOf(server, category.getInt("id"));
                    JSONArray shown = new JSONArray();
                    for (int j = 0; j < Math.min(ROOMS_PER_SECTION, rooms.length()); j++) {
                        shown.put(rooms.get(j));
                    }
                    sections.put(new JSONObject().put("category", category).put("rooms", shown));
                }
                return StandInServer.ok().put("sections", sections)
                        .put("total_page", pages(sectionIds.length(), SECTIONS_PER_PAGE));
            }
        });
        server.on("/room/catelist.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject category = server.find("room_categories", "cat_url", request.get("cate"));
                if (category == null) {
                    return StandInServer.fail(1, "没有这个分类");
                }
                return page(roomsOf(server, category.getInt("id")), request.getInt("page", 1));
            }
        });
        server.on("/system/banners.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                return StandInServer.ok().put("list", server.list("banners"));
            }
        });
        server.on("/home/datalist.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String key = request.get("key");
                if ("subscription".equals(key)) {
                    JSONObject user = server.sessionUser(request);
                    if (user == null) {
                        return StandInServer.fail(3, "请先登录");
                    }
                    JSONArray follows = server.data.getJSONObject("follows").optJSONArray(user.getString("guagua_id"));
                    JSONArray anchors = new JSONArray();
                    for (int i = 0; follows != null && i < follows.length(); i++) {
                        JSONObject room = server.find("rooms", "guagua_id", follows.getString(i));
                        if (room != null) {
                            anchors.put(anchor(room));
                        }
                    }
                    return page(anchors, request.getInt("page", 1));
                }
                JSONObject lists = server.data.getJSONObject("home_lists");
                if (!lists.has(key)) {
                    return StandInServer.fail(1, "没有这个列表");
                }
                return page(lists.getJSONArray(key), request.getInt("page", 1));
            }
        });
        server.on("/home/recommend.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray rooms = server.list("rooms");
                Integer turn = recommendTurns.get(request.get("did"));
                int start = turn == null ? 0 : turn;
                recommendTurns.put(request.get("did"), (start + RECOMMEND_BATCH) % rooms.length());
                JSONArray batch = new JSONArray();
                for (int i = 0; i < RECOMMEND_BATCH; i++) {
                    batch.put(anchor(rooms.getJSONObject((start + i) % rooms.length())));
                }
                return StandInServer.ok().put("list", batch);
            }
        });
        server.on("/notice/types.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray kinds = server.list("notice_kinds");
                JSONArray notices = server.list("notices");
                JSONArray list = new JSONArray();
                for (int i = 0; i < kinds.length(); i++) {
                    JSONObject kind = new JSONObject(kinds.getJSONObject(i).toString());
                    int unread = 0;
                    for (int j = 0; j < notices.length(); j++) {
                        JSONObject notice = notices.getJSONObject(j);
                        if (notice.getInt("kind") == kind.getInt("id")) {
                            kind.put("text", notice.getString("text")).put("time", notice.getLong("time"));
                            unread += notice.optBoolean("read") ? 0 : 1;
                        }
                    }
                    list.put(kind.put("unread", unread));
                }
                return StandInServer.ok().put("list", list);
            }
        });
        server.on("/user/newmission.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject user = server.sessionUser(request);
                if (user == null) {
                    return StandInServer.fail(3, "请先登录");
                }
                JSONArray missions = server.list("new_missions");
                JSONArray list = new JSONArray();
                for (int i = 0; i < missions.length(); i++) {
                    JSONObject mission = new JSONObject(missions.getJSONObject(i).toString());
                    list.put(mission.put("state", missions(server, user).optInt(mission.getString("task_id"))));
                }
                return StandInServer.ok().put("days", user.optInt("login_days", 1)).put("list", list);
            }
        });
        server.on("/user/getreward.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject user = server.sessionUser(request);
                if (user == null) {
                    return StandInServer.fail(3, "请先登录");
                }
                JSONObject mission = server.find("new_missions", "task_id", request.get("task_id"));
                if (mission == null || missions(server, user).optInt(request.get("task_id")) != 1) {
                    return StandInServer.fail(1, "任务未完成");
                }
                missions(server, user).put(request.get("task_id"), 2);
                user.put("coins", user.optInt("coins") + mission.getInt("reward_coins"));
                return StandInServer.ok().put("msg", "领取成功，获得" + mission.getString("reward_num"));
            }
        });
    }

    /** The user's mission states by task id: 0 (none) open, 1 finished, 2 reward taken. */
    static JSONObject missions(StandInServer server, JSONObject user) throws JSONException {
        JSONObject all = server.data.getJSONObject("user_missions");
        if (!all.has(user.getString("guagua_id"))) {
            all.put(user.getString("guagua_id"), new JSONObject());
        }
        return all.getJSONObject(user.getString("guagua_id"));
    }

    static JSONObject findTab(StandInServer server, String tabUrl) throws JSONException {
        JSONArray categories = server.list("room_categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray tabs = categories.getJSONObject(i).optJSONArray("tab_list");
            for (int j = 0; tabs != null && j < tabs.length(); j++) {
                if (tabs.getJSONObject(j).getString("tab_url").equals(tabUrl)) {
                    return tabs.getJSONObject(j);
                }
            }
        }
        return null;
    }

    static JSONArray roomsOf(StandInServer server, int categoryId) throws JSONException {
        JSONArray rooms = server.list("rooms");
        JSONArray found = new JSONArray();
        for (int i = 0; i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).getInt("cate") == categoryId) {
                found.put(rooms.getJSONObject(i));
            }
        }
        return found;
    }

    static int online(StandInServer server, int categoryId) throws JSONException {
        JSONArray rooms = roomsOf(server, categoryId);
        int online = 0;
        for (int i = 0; i < rooms.length(); i++) {
            online += rooms.getJSONObject(i).getInt("online");
        }
        return online;
    }

    /** The anchor of a room, as the home pages list anchors. */
    static JSONObject anchor(JSONObject room) throws JSONException {
        return new JSONObject().put("anchor_id", room.getString("guagua_id")).put("room_id", room.getString("roomid"))
                .put("nickname", room.getString("nickname")).put("face", room.optString("imgurl"))
                .put("live", room.optInt("micnum"));
    }

    static int pages(int count, int perPage) {
        return Math.max(1, (count + perPage - 1) / perPage);
    }

    /** One page (from 1) of the items, with the page count. */
    static JSONObject page(JSONArray items, int page) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = (Math.max(1, page) - 1) * PAGE_SIZE; i < Math.min(items.length(), page * PAGE_SIZE); i++) {
            list.put(items.get(i));
        }
        return StandInServer.ok().put("list", list).put("total_page", pages(items.length(), PAGE_SIZE));
    }
}
