package com.eldanex.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoint of the karaoke works: an upload of a recorded song or MV (its file as the
 * Base64 form field "file") is kept under "uploaded_works" with a new work id, its bytes in
 * {@link #files}.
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
                String workId = "w" + (server.list("uploaded_works").length() + 1);
                files.put(workId, file);
                server.list("uploaded_works").put(new JSONObject().put("work_id", workId)
                        .put("uid", request.get("uid")).put("name", request.get("name"))
                        .put("beat_id", request.get("beat_id")).put("type", request.getInt("type", 1))
                        .put("duration", request.getInt("duration", 0)).put("file_name", request.get("file_name"))
                        .put("size", file.length));
                return StandInServer.ok().put("work_id", workId);
            }
        });
    }
}
