package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in endpoints of the karaoke users' photo albums (seed "albums"): a user's albums, a page at a time, and a new album. */
final class AlbumApi {

    static void register(final StandInServer server) {
        server.on("/album/list.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray all = server.list("albums");
                JSONArray mine = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (request.get("uid").equals(all.getJSONObject(i).getString("uid"))) {
                        mine.put(all.getJSONObject(i));
                    }
                }
                int size = Math.max(1, request.getInt("size", 20));
                int page = Math.max(0, request.getInt("page", 0));
                JSONArray list = new JSONArray();
                for (int i = page * size; i < Math.min(mine.length(), (page + 1) * size); i++) {
                    list.put(mine.get(i));
                }
                return StandInServer.ok().put("list", list).put("page", page)
                        .put("page_count", (mine.length() + size - 1) / size).put("total", mine.length());
            }
        });
        server.on("/album/create.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (server.find("karaoke_users", "uid", request.get("uid")) == null) {
                    return StandInServer.fail(1, "请先登录");
                }
                if (request.get("name").trim().isEmpty()) {
                    return StandInServer.fail(2, "请输入相册名称");
                }
                JSONArray all = server.list("albums");
                int id = 1;
                for (int i = 0; i < all.length(); i++) {
                    id = Math.max(id, all.getJSONObject(i).getInt("album_id") + 1);
                }
                JSONObject album = new JSONObject().put("album_id", id).put("uid", request.get("uid"))
                        .put("name", request.get("name").trim()).put("photo_count", 0);
                all.put(album);
                return StandInServer.ok().put("album", album);
            }
        });
    }
}
