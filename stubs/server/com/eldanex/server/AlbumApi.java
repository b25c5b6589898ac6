package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in endpoints of the karaoke users' photo albums (seed "albums"): a user's albums, a page at a time, and a new album.
 * Photos ("photos"): an upload into one's album (the picture as the Base64 form field "file"; it is
 * kept, served at the photo's address and the photo becomes the user's newest), a page of a user's
 * photos with their view and comment counts, one photo, a counted view, deleting one's own photo;
 * a user's new head picture (kept and served the same way). The
 * seed's photos and the live users' head pictures come without pictures: each is given a plain one
 * of its own colour.
 */
final class AlbumApi {

    /** The pictures served, by path. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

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
        try {
            registerPhotos(server);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void registerPhotos(final StandInServer server) throws JSONException {
        JSONArray seed = server.list("photos");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject photo = seed.getJSONObject(i);
            serve(server, photo.getString("url"), picture(240, 320, i * 0.17f, "jpg"));
            photo.put("width", 240).put("height", 320);
        }
        // The live users', the anchors' and new accounts' default head pictures are plain pictures too.
        JSONArray users = server.list("users");
        for (int i = 0; i <= users.length(); i++) {
            serve(server, i < users.length() ? users.getJSONObject(i).getString("face") : UserApi.DEFAULT_FACE,
                    picture(120, 120, i * 0.23f, "png"));
        }
        JSONArray rooms = server.list("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            serve(server, UserApi.face(server, rooms.getJSONObject(i).getString("guagua_id")),
                    picture(120, 120, 0.1f + i * 0.07f, "png"));
        }
        server.on("/album/upload.do", new ProfileApi.SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                JSONObject album = server.find("albums", "album_id", request.get("album_id"));
                if (album == null || !album.getString("uid").equals(me.getString("uid"))) {
                    return StandInServer.fail(2, "相册不存在");
                }
                byte[] file = decode(request.get("file"));
                BufferedImage image = read(file);
                if (image == null) {
                    return StandInServer.fail(4, "图片无效");
                }
                JSONArray all = server.list("photos");
                int id = 1;
                for (int i = 0; i < all.length(); i++) {
                    id = Math.max(id, Integer.parseInt(all.getJSONObject(i).getString("photo_id").substring(1)) + 1);
                }
                JSONObject photo = new JSONObject().put("photo_id", "p" + id).put("uid", me.getString("uid"))
                        .put("album_id", album.getInt("album_id")).put("url", "http://img.voicechat.example/photo/p" + id + ".jpg")
                        .put("name", request.get("file_name")).put("width", image.getWidth()).put("height", image.getHeight())
                        .put("create_time", System.currentTimeMillis());
                serve(server, photo.getString("url"), file);
                JSONArray newestFirst = new JSONArray().put(photo);
                for (int i = 0; i < all.length(); i++) {
                    newestFirst.put(all.get(i));
                }
                server.data.put("photos", newestFirst);
                album.put("photo_count", album.optInt("photo_count") + 1);
                return StandInServer.ok().put("photo", photo(server, photo));
            }
        });
        server.on("/photo/list.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONArray all = server.list("photos");
                int album = request.getInt("album_id", -1);
                JSONArray mine = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject photo = all.getJSONObject(i);
                    if (request.get("uid").equals(photo.getString("uid")) && (album == -1 || album == photo.getInt("album_id"))) {
                        mine.put(photo);
                    }
                }
                int offset = Math.max(0, request.getInt("offset", 0));
                int size = Math.max(1, request.getInt("size", 20));
                JSONArray list = new JSONArray();
                for (int i = offset; i < Math.min(mine.length(), offset + size); i++) {
                    list.put(photo(server, mine.getJSONObject(i)));
                }
                return StandInServer.ok().put("list", list).put("offset", offset).put("total", mine.length());
            }
        });
        server.on("/photo/detail.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject photo = server.find("photos", "photo_id", request.get("photo_id"));
                return photo == null ? StandInServer.fail(1, "照片不存在") : StandInServer.ok().put("photo", photo(server, photo));
            }
        });
        server.on("/photo/action.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject photo = server.find("photos", "photo_id", request.get("photo_id"));
                if (photo == null) {
                    return StandInServer.fail(1, "照片不存在");
                }
                if (request.getInt("action", 0) == 1) {
                    photo.put("view_count", photo.optInt("view_count") + 1);
                    return StandInServer.ok().put("photo_id", photo.getString("photo_id")).put("view_count", photo.getInt("view_count"));
                }
                JSONObject me = request.get("login.authToken").isEmpty() ? null
                        : server.find("karaoke_users", "authtoken", request.get("login.authToken"));
                if (request.getInt("action", 0) != 3 || me == null || !me.getString("uid").equals(photo.getString("uid"))) {
                    return StandInServer.fail(3, "没有权限");
                }
                JSONArray all = server.list("photos");
                JSONArray left = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i) != photo) {
                        left.put(all.get(i));
                    }
                }
                server.data.put("photos", left);
                JSONObject album = server.find("albums", "album_id", photo.getString("album_id"));
                if (album != null) {
                    album.put("photo_count", Math.max(0, album.optInt("photo_count") - 1));
                }
                return StandInServer.ok().put("photo_id", photo.getString("photo_id"));
            }
        });
        server.on("/user/uploadhead.do", new ProfileApi.SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject me) throws JSONException {
                byte[] file = decode(request.get("file"));
                if (read(file) == null) {
                    return StandInServer.fail(4, "图片无效");
                }
                String url = "http://img.voicechat.example/head/" + me.getString("uid") + "_" + System.nanoTime() + ".jpg";
                serve(server, url, file);
                me.put("head_url", url);
                return StandInServer.ok().put("user", ProfileApi.detail(me));
            }
        });
    }

    /** A photo as the app gets it: with its comment count, and 0 views and no description when it has none. */
    private static JSONObject photo(StandInServer server, JSONObject photo) throws JSONException {
        int comments = 0;
        JSONArray all = server.list("comments");
        for (int i = 0; i < all.length(); i++) {
            if (photo.getString("photo_id").equals(all.getJSONObject(i).optString("work_id"))) {
                comments++;
            }
        }
        return new JSONObject(photo.toString()).put("view_count", photo.optInt("view_count"))
                .put("content", photo.optString("content")).put("comment_count", comments);
    }

    private static void serve(StandInServer server, String url, byte[] bytes) {
        final String path = url.substring(url.indexOf('/', url.indexOf("//") + 2));
        files.put(path, bytes);
        server.onBytes(path, new StandInServer.BytesEndpoint() {
            @Override
            public byte[] handle(StandInServer.Request request) {
                return files.get(path);
            }
        });
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static BufferedImage read(byte[] bytes) {
        try {
            return bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** A plain picture of the size, in one colour of the hue, in the format (jpg, png). */
    private static byte[] picture(int width, int height, float hue, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.5f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
