package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The hall's room lists: the room categories with the home tabs, a home tab's sections of rooms
 * and one category's rooms. Answers reach RoomCallback on the LoginStateManager bus; list answers
 * carry a PageInfo with this request's tag, so that a listener can tell its own answers.
 */
public final class RoomListRequest extends ApiRequest {

    public RoomListRequest(String tag) {
        super(tag);
    }

    /** Answers 110 (categories, false, url) or 111. */
    public void requestCategories() {
        final String url = AppConfig.hallUrl + "/room/categories.do";
        post(url, params(), 110, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                ArrayList<TabConfig> categories = new ArrayList<TabConfig>();
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    categories.add(readCategory(list.getJSONObject(i)));
                }
                return new Object[] { categories, false, url };
            }
        });
    }

    /**
     * Asks for one page (from 1) of a home tab's sections; answers 123 (sections in order, page
     * count, PageInfo) or 124. Returns the page asked for.
     */
    public int requestHomeList(int page, int layout, String tabUrl) {
        post(AppConfig.hallUrl + "/room/homelist.do",
                params("tab", tabUrl, "layout", String.valueOf(layout), "page", String.valueOf(page)), 123,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) throws JSONException {
                        LinkedHashMap<TabConfig, ArrayList<RoomUser>> sections = new LinkedHashMap<TabConfig, ArrayList<RoomUser>>();
                        JSONArray list = json.getJSONArray("sections");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject section = list.getJSONObject(i);
                            sections.put(readCategory(section.getJSONObject("category")),
                                    readRooms(section.getJSONArray("rooms")));
                        }
                        return new Object[] { sections, json.getInt("total_page"), new PageInfo(tag) };
                    }
                });
        return page;
    }

    /** Asks for one page of a category's rooms; answers 127 (rooms, page count, PageInfo) or 128. */
    public int requestCategoryList(String catUrl, int page) {
        post(AppConfig.hallUrl + "/room/catelist.do", params("cate", catUrl, "page", String.valueOf(page)), 127,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) throws JSONException {
                        return new Object[] { readRooms(json.getJSONArray("list")), json.getInt("total_page"),
                                new PageInfo(tag) };
                    }
                });
        return page;
    }

    /** The list failures 124 and 128 also carry a page count, 0. */
    @Override
    protected void fail(int code, int errorCode, String desc) {
        if (code == 110) {
            super.fail(code, errorCode, desc);
        } else {
            LoginStateManager.getInstance().getDispatcher().dispatch(code + 1, errorCode, desc, 0);
        }
    }

    static TabConfig readCategory(JSONObject json) throws JSONException {
        TabConfig category = new TabConfig();
        category.setSelectedTab(json.optInt("id"));
        category.setName(json.optString("name"));
        category.setCat_type(json.optString("cat_type"));
        category.setCat_url(json.optString("cat_url"));
        category.setIconurl(json.optString("iconurl"));
        category.setOnline(json.optString("online"));
        category.setUrl(json.optString("url"));
        category.setMaxTabs(json.optInt("icon"));
        if (json.has("tab_list")) {
            category.setTabList(json.getJSONArray("tab_list"));
        }
        return category;
    }

    private static ArrayList<RoomUser> readRooms(JSONArray list) throws JSONException {
        ArrayList<RoomUser> rooms = new ArrayList<RoomUser>();
        for (int i = 0; i < list.length(); i++) {
            rooms.add(new RoomUser(list.getJSONObject(i)));
        }
        return rooms;
    }
}
