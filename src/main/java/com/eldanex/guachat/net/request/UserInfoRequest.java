package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONObject;

/**
 * The logged-in user's profile: loading it and changing the nickname. Answers reach UserCallback
 * on the LoginStateManager bus.
 */
public final class UserInfoRequest extends ApiRequest {

    public UserInfoRequest(String tag) {
        super(tag);
    }

    /** Answers 360 (the user info JSON: guagua_name, face, province, signature, status) or 361. */
    public void load() {
        post(AppConfig.hallUrl + "/user/userinfo.do", params(), 360, CoinInfoRequest.WHOLE_ANSWER);
    }

    /** Answers 362 (the new nickname) or 363. */
    public void modifyNickname(final String nickname) {
        post(AppConfig.hallUrl + "/user/modifyinfo.do", params("nickname", nickname), 362, new Reader() {
            @Override
            public Object[] read(JSONObject json) {
                return new Object[] { nickname };
            }
        });
    }
}
