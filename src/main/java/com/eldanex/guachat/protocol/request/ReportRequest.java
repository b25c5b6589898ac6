/*
 * Sends the client's reports to the hall server through ApiRequest.post. Each success code carries
 * what its Reader takes from the answer, and a failure arrives under the code + 1.
 */
package com.eldanex.guachat.protocol.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.modules.app.GuaGuaApp;

import org.json.JSONObject;

/**
 * The client's reports to the hall server: start-up init, device token, logins and push settings.
 */
public final class ReportRequest extends ApiRequest {

    public ReportRequest(String tag) {
        super(tag);
    }

    /** Answers 601 (serverDomain, firstInit, interval, loggedIn) or 602. */
    public void initialize() {
        // No parameters of its own are sent, only the common ones.
        post(AppConfig.hallUrl + "/system/initialize.do", params(), 601, new Reader() {
            @Override
            public Object[] read(JSONObject json) {
                // The opt readers give "", false, 0 and false for missing fields, so a short
                // answer still reaches the listener with four arguments.
                return new Object[] { json.optString("server_domain"), json.optBoolean("first_init"),
                        json.optInt("interval"), json.optBoolean("logged_in") };
            }
        });
    }

    /** Answers 605 (desc) or 606. */
    public void reportDeviceToken() {
        // The device id is sent as the token.
        post(AppConfig.hallUrl + "/system/reportdevicetoken.do", params("token", GuaGuaApp.deviceId), 605,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        return new Object[] { json.optString("msg") };
                    }
                });
    }

    /** Answers 520 or 521. */
    public void reportLogin(String clientId, int loginType) {
        post(AppConfig.hallUrl + "/system/reportlogin.do",
                params("clientid", clientId, "logintype", String.valueOf(loginType)), 520, new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        // An empty array makes the success callback fire with no arguments.
                        return new Object[0];
                    }
                });
    }

    /** Answers 621 or 622. */
    public void reportPushSetting(String push, String vibrate, String voice, String night, String nightStart,
            String nightEnd) {
        // params pairs its arguments in order, so each key must sit just before its value. With an
        // odd count, the last key would be dropped.
        post(AppConfig.hallUrl + "/system/reportpushsetting.do", params("push", push, "vibrate", vibrate, "voice",
                voice, "night", night, "night_start", nightStart, "night_end", nightEnd), 621, new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        return new Object[0];
                    }
                });
    }
}
