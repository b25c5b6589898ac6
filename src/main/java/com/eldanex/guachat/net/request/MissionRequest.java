package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONObject;

/**
 * The logged-in user's new-user missions and their rewards. Answers reach UserCallback on the
 * LoginStateManager bus.
 */
public final class MissionRequest extends ApiRequest {

    public MissionRequest(String tag) {
        super(tag);
    }

    /** Answers 372 with the missions as JSON ({"days", "list"}, as MissionManager.load reads it) or 373. */
    public void requestNewMissions() {
        post(AppConfig.hallUrl + "/user/newmission.do", params(), 372, new Reader() {
            @Override
            public Object[] read(JSONObject json) {
                return new Object[] { json.toString() };
            }
        });
    }

    /** Takes the reward of a finished mission; answers 374 (what was got) or 375. */
    public void getReward(int taskId) {
        post(AppConfig.hallUrl + "/user/getreward.do", params("task_id", String.valueOf(taskId)), 374, new Reader() {
            @Override
            public Object[] read(JSONObject json) {
                return new Object[] { json.optString("msg") };
            }
        });
    }
}
