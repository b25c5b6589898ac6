/*
 * Task entry read from a JSON object with getString and getInt, so a missing or mistyped required
 * key throws JSONException inside the constructor.
 */
package com.eldanex.guachat.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务信息
 * 
 */
public final class DailyTask extends BaseModel {

    /**
     * 任务描述
     */
    public String taskDesc;

    /**
     * 任务id
     */
    public int taskId;

    /**
     * 任务状态
     */
    public int state;

    /**
     * 任务名称
     */
    public String taskName;

    /**
     * 可获奖励数量
     */
    public String rewardNum;

    /**
     * 跳转链接
     */
    public String url;

    public DailyTask() {

    }

    public DailyTask(JSONObject obj) {
        try {
            this.taskDesc = obj.getString("task_desc");
            this.taskId = obj.getInt("task_id");
            this.state = obj.getInt("state");
            this.taskName = obj.getString("task_name");
            this.rewardNum = obj.getString("reward_num");
            // url is the only optional key and becomes "" when it is absent.
            this.url = obj.has("url") ? obj.getString("url") : "";
        } catch (JSONException e) {
            // Reading stops at the failing key: earlier fields keep their values, and later ones
            // stay null or 0.
            e.printStackTrace();
        }
    }
}
