package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's balance: answers 364 (the balance as text) or 365 on the
 * LoginStateManager bus.
 */
public final class BalanceLoader extends ApiRequest {

    public BalanceLoader(String tag) {
        super(tag);
    }

    public void load() {
        post(AppConfig.hallUrl + "/user/balance.do", params(), 364, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                return new Object[] { json.getString("balance") };
            }
        });
    }
}
