package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in endpoints of the accompaniments (seed "accompaniments", each with its song, singer,
 * category, audio size and length; "accompany_rankings": accompaniment ids, best first): the
 * lists, the search, and the files to download. An accompaniment's audio is a silent MP3 of its
 * size; its lyrics are a short LRC naming the song and the singer.
 */
final class SongApi {

    /** One frame of silent MPEG-1 layer III, 128 kbit/s, 44.1 kHz: a header and empty data. */
    private static final int FRAME_SIZE = 417;

    static void register(final StandInServer server) {
        // A page of all accompaniments (type 0), the ranking (1) or a category's (2): the items
        // after last_id, or from start, size at a time.
        server.on("/song/list.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                int type = request.getInt("type", 0);
                JSONArray all = server.list("accompaniments");
                JSONArray songs = new JSONArray();
                if (type == 1) {
                    JSONArray ranking = server.list("accompany_rankings");
                    for (int i = 0; i < ranking.length(); i++) {
                        JSONObject song = server.find("accompaniments", "id", ranking.getString(i));
                        if (song != null) {
                            songs.put(song);
                        }
                    }
                } else {
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject song = all.getJSONObject(i);
                        if (type != 2 || song.optString("category_id").equals(request.get("category_id"))) {
                            songs.put(song);
                        }
                    }
                }
                int start = Math.max(0, request.getInt("start", 0));
                int lastId = request.getInt("last_id", 0);
                if (lastId > 0) {
                    for (int i = 0; i < songs.length(); i++) {
                        if (songs.getJSONObject(i).getInt("id") == lastId) {
                            start = i + 1;
                        }
                    }
                }
                return page(songs, start, request.getInt("size", 20));
            }
        });

        // The accompaniments whose song or singer name holds the keyword, from start.
        server.on("/song/search.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                String keyword = request.get("keyword").trim().toLowerCase(Locale.ROOT);
                if (keyword.isEmpty()) {
                    return StandInServer.fail(1, "请输入关键字");
                }
                JSONArray all = server.list("accompaniments");
                JSONArray songs = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject song = all.getJSONObject(i);
                    if (song.getString("song_name").toLowerCase(Locale.ROOT).contains(keyword)
                            || song.getString("singer_name").toLowerCase(Locale.ROOT).contains(keyword)) {
                        songs.put(song);
                    }
                }
                return page(songs, Math.max(0, request.getInt("start", 0)), request.getInt("size", 20));
            }
        });

        server.onBytes("/song/download.do", new StandInServer.BytesEndpoint() {
            @Override
            public byte[] handle(StandInServer.Request request) throws JSONException {
                JSONObject song = server.find("accompaniments", "song_id", request.get("song_id"));
                if (song == null) {
                    return null;
                }
                byte[] audio = new byte[song.getInt("total_bytes")];
                for (int i = 0; i + 3 < audio.length; i += FRAME_SIZE) {
                    audio[i] = (byte) 0xFF;
                    audio[i + 1] = (byte) 0xFB;
                    audio[i + 2] = (byte) 0x90;
                    audio[i + 3] = (byte) 0x64;
                }
                return audio;
            }
        });

        server.onBytes("/song/lyric.do", new StandInServer.BytesEndpoint() {
            @Override
            public byte[] handle(StandInServer.Request request) throws JSONException {
                JSONObject song = server.find("accompaniments", "lyric_id", request.get("lyric_id"));
                if (song == null) {
                    return null;
                }
                String lrc = "[ti:" + song.getString("song_name") + "]\n[ar:" + song.getString("singer_name") + "]\n"
                        + "[00:00.00]" + song.getString("song_name") + "\n[00:05.00]" + song.getString("singer_name") + "\n";
                return lrc.getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    private static JSONObject page(JSONArray songs, int start, int size) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = start; i < Math.min(songs.length(), start + Math.max(1, size)); i++) {
            list.put(songs.get(i));
        }
        return StandInServer.ok().put("list", list).put("start", start).put("total", songs.length());
    }
}
