/*
 * Sends the two login calls to the passport server through ApiRequest.post. Each success code
 * carries what its Reader takes from the answer, and a failure arrives under the code + 1.
 */
package com.eldanex.guachat.protocol.request;

import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.util.UserSession;

import org.json.JSONObject;

/**
 * Logins on the passport server.
 */
public final class LoginService extends ApiRequest {

    static final String PASSPORT_URL = "http://passport.voicechat.example";

    public LoginService(String tag) {
        super(tag);
    }

    /**
     * Checks that the stored session of the given id is still valid. Answers 398 (tokenValid) or
     * 399.
     */
    public void login(String host) {
        UserAccount account = UserSession.getAccount();
        // The token comes from the stored account. The id sent with it is the one the caller
        // passes.
        String token = account == null ? "" : account.authToken;
        post(PASSPORT_URL + "/user/loginperiod.do", params("guagua_id", host, "authtoken", token), 398,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        // optBoolean gives false when "valid" is missing.
                        return new Object[] { json.optBoolean("valid") };
                    }
                });
    }

    /** Answers 370 (the account) or 371. */
    public void login(String account, String password) {
        post(PASSPORT_URL + "/user/login.do", params("account", account, "password", password), 370,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        // The account is built from the answer's "user" object. optJSONObject
                        // yields null when that object is absent.
                        return new Object[] { new UserAccount(json.optJSONObject("user")) };
                    }
                });
    }
}
