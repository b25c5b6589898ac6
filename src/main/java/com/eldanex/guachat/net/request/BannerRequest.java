package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.protocol.request.ApiRequest;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The hall's banners and popups (tasks of each type). Answers reach GeneralCallback on the
 * LoginStateManager bus.
 */
public final class BannerRequest extends ApiRequest {

    public BannerRequest(String tag) {
        super(tag);
    }

    /** Answers 609 (tasks, PageInfo) or 610. Returns the page asked for, the only one: 1. */
    public int requestBanners() {
        post(AppConfig.hallUrl + "/system/banners.do", params(), 609, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                ArrayList<TaskInfo> tasks = new ArrayList<TaskInfo>();
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    tasks.add(new TaskInfo(list.getJSONObject(i)));
                }
                return new Object[] { tasks, new PageInfo(tag) };
            }
        });
        return 1;
    }
}
