/*
 * Adds the app, vendor, device, version, channel and network fields to each request's parameter
 * map. The account's id, token and meck are added only while a user is logged in.
 */
package com.eldanex.guachat.protocol.request;

import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.core.http.HttpManager;
import com.eldanex.modules.core.http.HttpParams;

import java.util.Map;

/**
 * What every request of the app tells the server: the app, the device, and the logged-in user.
 */
public final class AppHttpConfig implements HttpManager.HttpConfig {

    @Override
    public void addCommonParams(Map<String, String> params) {
        // put replaces any value the request already set under the same key.
        params.put("appid", HttpParams.appId);
        params.put("vendor", HttpParams.vendor);
        params.put("did", GuaGuaApp.deviceId);
        params.put("version", GuaGuaApp.appVersion);
        params.put("channel", GuaGuaApp.channel);
        params.put("network", GuaGuaApp.networkType);
        if (UserSession.isLoggedIn()) {
            // The account is read only after isLoggedIn, so a logged-out session adds none of its
            // fields.
            UserAccount account = UserSession.getAccount();
            params.put("guagua_id", account.guaguaId);
            params.put("authtoken", account.authToken);
            params.put("meck", account.meck);
        }
    }
}
