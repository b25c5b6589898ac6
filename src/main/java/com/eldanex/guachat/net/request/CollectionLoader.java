package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's favourite rooms page by page (ListDataCallback, with a PageInfo of this
 * loader's tag) and dropping one (UserCallback).
 */
public final class CollectionLoader extends ApiRequest {

    public CollectionLoader(String tag) {
        super(tag);
    }

    /** One page (from 1) of the rooms; answers 150 (rooms, total pages) or 151. */
    public void requestPage(int page) {
        post(AppConfig.hallUrl + "/user/favoritelist.do", params("page", String.valueOf(page)), 150, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                return new Object[] { json.getJSONArray("list"), json.getInt("total_page"), new PageInfo(tag) };
            }
        });
    }

    /** Drops the room from the favourites; answers 350 (the room id) or 351. */
    public void delete(final Integer roomId) {
        post(AppConfig.hallUrl + "/user/cancelfavorite.do", params("room_id", String.valueOf(roomId)), 350,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        return new Object[] { String.valueOf(roomId) };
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
