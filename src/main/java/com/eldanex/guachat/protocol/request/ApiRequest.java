package com.eldanex.guachat.protocol.request;

import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.core.http.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the live side's requests. An answer {"ret":0, ...} is read into the arguments of the
 * success callback and reported on the LoginStateManager bus under its code; any other ret, an
 * unreadable answer or no answer is reported under the code + 1 as (errorCode, desc).
 */
public abstract class ApiRequest {

    /** Turns a successful answer into the arguments of the success callback. */
    protected interface Reader {
        Object[] read(JSONObject json) throws JSONException;
    }

    protected final String tag;

    protected ApiRequest(String tag) {
        this.tag = tag;
    }

    /** The tag that this request's calls run under and its list answers carry. */
    public final String getTag() {
        return tag;
    }

    /** A parameter map from key, value pairs. */
    protected static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    protected final void post(String url, Map<String, String> params, final int code, final Reader reader) {
        HttpManager.getInstance().post(tag, url, params, new HttpManager.Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    int ret = json.optInt("ret", -1);
                    if (ret != 0) {
                        fail(code, ret, json.optString("msg"));
                    } else {
                        LoginStateManager.getInstance().getDispatcher().dispatch(code, reader.read(json));
                    }
                } catch (JSONException e) {
                    fail(code, -2, e.getMessage());
                }
            }

            @Override
            public void onFailure(int status, String message) {
                fail(code, status, message);
            }
        });
    }

    /** Reports a failure under code + 1; a request whose callback takes more arguments overrides it. */
    protected void fail(int code, int errorCode, String desc) {
        LoginStateManager.getInstance().getDispatcher().dispatch(code + 1, errorCode, desc);
    }
}
