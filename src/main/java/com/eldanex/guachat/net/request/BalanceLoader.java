package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

/**
 * The logged-in user's balance and nobility. Answers reach UserCallback on the LoginStateManager
 * bus as the answer's JSON.
 */
public final class BalanceLoader extends ApiRequest {

    public BalanceLoader(String tag) {
        super(tag);
    }

    /**
     * The nobility: answers 148 (curr_month_charge, curr_banneret, grades_charge, upgrade_charge,
     * the privileges "list", coins) or 149.
     */
    public void load() {
        post(AppConfig.hallUrl + "/user/nobilityinfo.do", params(), 148, CoinInfoRequest.WHOLE_ANSWER);
    }

    /** Answers 364 (coins and peas) or 365. */
    public void requestBalance() {
        post(CoinInfoRequest.COIN_INFO_URL, params(), 364, CoinInfoRequest.WHOLE_ANSWER);
    }

    /** Turns the peas into coins; answers 366 (the new coins and peas, msg) or 367. */
    public void recharge(String peas) {
        post(CoinInfoRequest.EXCHANGE_URL, params("peas", peas), 366, CoinInfoRequest.WHOLE_ANSWER);
    }
}
