package com.eldanex.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in endpoints of the players of published works (seed "works"): a play counted
 * (/work/play.do: the work's play_times goes up by one and is answered), a report of a work or a
 * photo for a reason (/user/report.do: kept under "reports" with the reporter's uid, if logged
 * in), and a work's file (/work/file.do, the address in a work's "voice_url"): an uploaded work's
 * own bytes, else a second of silent MP3 (the stand-in makes no video: an MV's file is its silent
 * sound alone).
 */
final class PlayApi {

    /** One frame of silent MPEG-1 layer III, 128 kbit/s, 44.1 kHz: a header and empty data. */
    private static final int FRAME_SIZE = 417;

    /** A work's file address, as a work's "voice_url". */
    static String fileUrl(StandInServer server, String workId) {
        return server.url() + "/work/file.do?work_id=" + workId;
    }

    static void register(final StandInServer server) {
        server.on("/work/play.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject work = server.find("works", "work_id", request.get("work_id"));
                if (work == null) {
                    return StandInServer.fail(1, "作品不存在");
                }
                work.put("play_times", work.optInt("play_times") + 1);
                return StandInServer.ok().put("play_times", work.getInt("play_times"));
            }
        });
        server.on("/user/report.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                if (request.get("id").isEmpty()) {
                    return StandInServer.fail(1, "举报的内容不存在");
                }
                if (request.get("reason").isEmpty()) {
                    return StandInServer.fail(2, "请选择举报原因");
                }
                String token = request.get("login.authToken");
                JSONObject reporter = token.isEmpty() ? null : server.find("karaoke_users", "authtoken", token);
                server.list("reports").put(new JSONObject().put("uid", request.get("uid")).put("type", request.get("type"))
                        .put("id", request.get("id")).put("reason", request.get("reason"))
                        .put("reporter", reporter == null ? "" : reporter.getString("uid")));
                return StandInServer.ok().put("msg", "举报成功");
            }
        });
        server.onBytes("/work/file.do", new StandInServer.BytesEndpoint() {
            @Override
            public byte[] handle(StandInServer.Request request) throws JSONException {
                byte[] uploaded = WorkApi.files.get(request.get("work_id"));
                if (uploaded != null) {
                    return uploaded;
                }
                if (server.find("works", "work_id", request.get("work_id")) == null) {
                    return null;
                }
                byte[] audio = new byte[FRAME_SIZE * 38];
                for (int i = 0; i < audio.length; i += FRAME_SIZE) {
                    audio[i] = (byte) 0xFF;
                    audio[i + 1] = (byte) 0xFB;
                    audio[i + 2] = (byte) 0x90;
                    audio[i + 3] = (byte) 0x64;
                }
                return audio;
            }
        });
    }
}
