package com.eldanex.guachat.net.request;

import com.eldanex.client.room.model.AttentionItem;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.model.UserItem;
import com.eldanex.guachat.protocol.request.ApiRequest;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's follows: the followed anchors page by page (ListDataCallback), unfollowing
 * one, and the followed users and fans (UserCallback), all with a PageInfo of this loader's tag.
 */
public final class AttentionLoader extends ApiRequest {

    public AttentionLoader(String tag) {
        super(tag);
    }

    /** One page (from 1) of the followed anchors; answers 150 (anchors, total pages) or 151. */
    public void requestPage(int page) {
        post(AppConfig.hallUrl + "/user/attentionanchors.do", params("page", String.valueOf(page)), 150,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) throws JSONException {
                        return new Object[] { json.getJSONArray("list"), json.getInt("total_page"), new PageInfo(tag) };
                    }
                });
    }

    /** Unfollows the anchor; answers 320 (the anchor) or 321. */
    public void delete(final Integer anchorId) {
        post(AppConfig.hallUrl + "/user/cancelattention.do", params("anchor_id", String.valueOf(anchorId)), 320,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        return new Object[] { new AttentionItem(anchorId, json.optString("nickname")) };
                    }
                });
    }

    /** One page of the users followed ("follow") or the fans ("fans"); answers 300 or 301. */
    public void requestUsers(String kind, int page) {
        post(AppConfig.hallUrl + "/user/attentionlist.do", params("kind", kind, "page", String.valueOf(page)), 300,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) throws JSONException {
                        List<UserItem> users = new ArrayList<UserItem>();
                        JSONArray list = json.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            users.add(new UserItem(list.getJSONObject(i)));
                        }
                        return new Object[] { users, json.getInt("total"), new PageInfo(tag) };
                    }
                });
    }

    @Override
    protected void fail(int code, int errorCode, String desc) {
        if (code == 150) {
            LoginStateManager.getInstance().getDispatcher().dispatch(151, errorCode, desc, new PageInfo(tag));
        } else {
            super.fail(code, errorCode, desc);
        }
    }
}
