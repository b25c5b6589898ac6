package com.eldanex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoint of the karaoke works: an upload of a recorded song or MV (its file as the
 * Base64 form field "file") joins the "works" with a new work id, the song's id and no plays yet,
 * as the site lists a published work; its bytes are kept in {@link #files}.
 */
final class WorkApi {

    /** The uploaded files by work id. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    static void register(final StandInServer server) {
        server.on("/work/upload.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (server.find("karaoke_users", "uid", request.get("uid")) == null) {
                    return StandInServer.fail(1, "请先登录");
                }
                byte[] file;
                try {
                    file = Base64.getDecoder().decode(request.get("file"));
                } catch (IllegalArgumentException e) {
                    file = new byte[0];
                }
                if (file.length == 0) {
                    return StandInServer.fail(2, "作品文件为空");
                }
                String workId = "w" + (server.list("works").length() + 1);
                files.put(workId, file);
                long now = System.currentTimeMillis();
                server.list("works").put(new JSONObject().put("work_id", workId)
                        .put("uid", request.get("uid")).put("name", request.get("name"))
                        .put("song_id", request.getInt("beat_id", 0)).put("type", request.getInt("type", 1))
                        .put("date_time", now).put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)))
                        .put("play_times", 0).put("comments", new JSONArray()));
                return StandInServer.ok().put("work_id", workId);
            }
        });
    }
}
