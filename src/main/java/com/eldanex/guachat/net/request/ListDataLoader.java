package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.core.http.HttpManager;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载工具: one page of a home page's list (its type and key say which list) and the
 * recommended anchors. Answers reach ListDataCallback on the LoginStateManager bus with a PageInfo
 * of this loader's tag.
 */
public final class ListDataLoader extends ApiRequest {

    public ListDataLoader(String tag) {
        super(tag);
    }

    /** Asks for one page (from 1) of the list; answers 150 or 151. Returns the page asked for. */
    public int request(int page, int type, String key) {
        post(AppConfig.hallUrl + "/home/datalist.do",
                params("page", String.valueOf(page), "type", String.valueOf(type), "key", key), 150, new Reader() {
                    @Override
                    public Object[] read(JSONObject json) throws JSONException {
                        return new Object[] { json.getJSONArray("list"), json.getInt("total_page"), new PageInfo(tag) };
                    }
                });
        return page;
    }

    /** Asks for another batch of recommended anchors; answers 152 or 153. */
    public void requestRecommend() {
        post(AppConfig.hallUrl + "/home/recommend.do", params(), 152, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                return new Object[] { json.getJSONArray("list"), new PageInfo(tag) };
            }
        });
    }

    /** Cancels the requests still running under the tag. */
    public static void cancelRequests(String tag) {
        HttpManager.getInstance().cancelRequests(tag);
    }

    @Override
    protected void fail(int code, int errorCode, String desc) {
        LoginStateManager.getInstance().getDispatcher().dispatch(code + 1, errorCode, desc, new PageInfo(tag));
    }
}
