package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registering by phone: the verification code sent to the phone, then the account. Answers reach
 * UserCallback on the LoginStateManager bus.
 */
public final class RegisterRequest extends ApiRequest {

    public RegisterRequest(String tag) {
        super(tag);
    }

    /** Has a code sent to the phone; answers 394 (the server's message) or 395. */
    public void sendCode(String phone) {
        post(AppConfig.hallUrl + "/user/phonecode.do", params("phone", phone), 394, new Reader() {
            @Override
            public Object[] read(JSONObject json) {
                return new Object[] { json.optString("msg") };
            }
        });
    }

    /** Answers 396 (the new account's JSON, logged in) or 397. */
    public void registerByPhone(String phone, String code, String password) {
        post(AppConfig.hallUrl + "/user/phoneregister.do", params("phone", phone, "code", code, "password", password),
                396, new Reader() {
                    @Override
                    public Object[] read(JSONObject json) throws JSONException {
                        return new Object[] { json.getJSONObject("user").toString() };
                    }
                });
    }
}
