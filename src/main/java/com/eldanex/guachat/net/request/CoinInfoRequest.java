package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONObject;

/**
 * The logged-in user's coins and peas, and the exchange of peas for coins. Answers reach
 * UserCallback on the LoginStateManager bus as the answer's JSON ("coins", "peas").
 */
public final class CoinInfoRequest extends ApiRequest {

    static final String COIN_INFO_URL = AppConfig.hallUrl + "/user/coininfo.do";
    static final String EXCHANGE_URL = AppConfig.hallUrl + "/user/exchange.do";

    /** Hands on the whole answer as its JSON text. */
    static final Reader WHOLE_ANSWER = new Reader() {
        @Override
        public Object[] read(JSONObject json) {
            return new Object[] { json.toString() };
        }
    };

    public CoinInfoRequest(String tag) {
        super(tag);
    }

    /** Answers 364 (coins and peas) or 365. */
    public void load() {
        post(COIN_INFO_URL, params(), 364, WHOLE_ANSWER);
    }

    /** Exchanges the peas for coins; answers 366 (the new coins and peas, msg) or 367. */
    public void exchange(String peas) {
        post(EXCHANGE_URL, params("peas", peas), 366, WHOLE_ANSWER);
    }
}
