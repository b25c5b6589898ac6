package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in endpoints of the karaoke home and square tabs: the home channels ("home_channels") and
 * their works ("home_works", each one of "works" by its user, under the work's name), the update
 * check and its download ("karaoke_update"), the square's users and apps ("square_apps"), the
 * people search, the region list (the app's own res/raw/regions.txt) and the follow states of users.
 */
final class SquareApi {

    static void register(final StandInServer server) throws IOException {
        server.on("/home/channels.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray channels = server.list("home_channels");
                return StandInServer.ok().put("list", channels).put("page", 0).put("page_count", 1).put("total", channels.length());
            }
        });
        server.on("/home/channel.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray works = server.list("home_works");
                JSONArray found = new JSONArray();
                for (int i = 0; i < works.length(); i++) {
                    JSONObject work = works.getJSONObject(i);
                    if (work.getString("channel").equals(request.get("id"))) {
                        JSONObject user = server.find("karaoke_users", "uid", work.getString("uid"));
                        found.put(new JSONObject(work.toString()).put("nickname", user.getString("nickname")).put("sex", user.optString("sex"))
                                .put("title", server.find("works", "work_id", work.getString("work_id")).getString("name"))
                                .put("voice_url", PlayApi.fileUrl(server, work.getString("work_id"))));
                    }
                }
                return page(found, request);
            }
        });
        server.on("/system/checkversion.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject update = server.data.getJSONObject("karaoke_update");
                JSONObject answer = StandInServer.ok();
                if (newer(update.getString("version"), request.get("version"))) {
                    answer.put("update", update);
                }
                return answer;
            }
        });
        final JSONObject update = server.data.optJSONObject("karaoke_update");
        String file = update.optString("url");
        server.onBytes(file.substring(file.indexOf('/', file.indexOf("://") + 3)), new StandInServer.BytesEndpoint() {
            @Override
            public byte[] handle(StandInServer.Request request) {
                byte[] bytes = new byte[update.optInt("size")];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) i;
                }
                return bytes;
            }
        });
        server.on("/square/users.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                return page(users(server.list("karaoke_users")), request);
            }
        });
        server.on("/square/apps.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                return page(server.list("square_apps"), request);
            }
        });
        // By keyword (in the nickname, or the uid), else by age "min-max", sex, place and constellation.
        server.on("/search/users.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray users = server.list("karaoke_users");
                JSONArray found = new JSONArray();
                String keyword = request.get("keyword").trim();
                String[] age = request.get("age").split("-");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    boolean match;
                    if (!keyword.isEmpty()) {
                        match = user.getString("nickname").contains(keyword) || user.getString("uid").equals(keyword);
                    } else {
                        match = (age.length < 2 || (user.optInt("age") >= Integer.parseInt(age[0]) && user.optInt("age") <= Integer.parseInt(age[1])))
                                && (request.get("sex").isEmpty() || request.get("sex").equals(user.optString("sex")))
                                && user.optString("location").startsWith(request.get("location").replace(" ", ","))
                                && (request.get("constellation").isEmpty() || request.get("constellation").equals(user.optString("constellation")));
                    }
                    if (match) {
                        found.put(user);
                    }
                }
                return page(users(found), request);
            }
        });
        final String regions = new String(Files.readAllBytes(Paths.get("src/main/res/raw/regions.txt")), StandardCharsets.UTF_8);
        server.on("/search/regions.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray list = new JSONArray();
                for (String line : regions.split("\n")) {
                    String[] fields = line.split("\\|");
                    if (fields.length == 3) {
                        list.put(new JSONObject().put("id", fields[0]).put("name", fields[1]).put("cities", new JSONArray(fields[2].split(","))));
                    }
                }
                return StandInServer.ok().put("list", list);
            }
        });
    }

    /** The users as the app reads them (uid a number, without whom they follow). */
    private static JSONArray users(JSONArray users) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = new JSONObject(users.getJSONObject(i).toString());
            user.remove("follows");
            list.put(user.put("uid", user.getInt("uid")));
        }
        return list;
    }

    /** The request's page (page, size) of the items, with the page count and total. */
    private static JSONObject page(JSONArray items, StandInServer.Request request) throws JSONException {
        int size = Math.max(1, request.getInt("size", 20));
        int page = Math.max(0, request.getInt("page", 0));
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(items.length(), (page + 1) * size); i++) {
            list.put(items.get(i));
        }
        return StandInServer.ok().put("list", list).put("page", page)
                .put("page_count", (items.length() + size - 1) / size).put("total", items.length());
    }

    /** Whether version a is later than b, compared number by number ("2.0.0" > "1.0"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
