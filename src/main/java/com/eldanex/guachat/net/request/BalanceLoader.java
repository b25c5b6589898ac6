package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import java.util.Map;

/**
 * The logged-in user's balance and nobility, and the recharge orders. Answers reach UserCallback
 * on the LoginStateManager bus as the answer's JSON.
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

    public void loadBalance() {
        requestBalance();
    }

    /**
     * Makes an Alipay order of the amount (yuan) for payedUserId; answers 144 (the order, its
     * Alipay order string in "plug_string") or 145.
     */
    public void createAlipayOrder(String amount, String payedUserId, String payType, String type, String goodsId,
            String roomId, String broadId) {
        post(AppConfig.hallUrl + "/pay/alipayorder.do", orderParams(amount, payedUserId, payType, type, goodsId,
                roomId, broadId), 144, CoinInfoRequest.WHOLE_ANSWER);
    }

    /** Makes a bank card (UnionPay) order; answers 146 (the order, its number in "tn") or 147. */
    public void createBankOrder(String amount, String payedUserId, String payType, String type, String goodsId,
            String roomId, String broadId) {
        post(AppConfig.hallUrl + "/pay/bankorder.do", orderParams(amount, payedUserId, payType, type, goodsId,
                roomId, broadId), 146, CoinInfoRequest.WHOLE_ANSWER);
    }

    private static Map<String, String> orderParams(String amount, String payedUserId, String payType, String type,
            String goodsId, String roomId, String broadId) {
        return params("amount", amount, "payeduserid", payedUserId, "paytype", payType, "type", type,
                "goodsid", goodsId, "roomid", roomId, "broadid", broadId);
    }

    /** Turns the peas into coins; answers 366 (the new coins and peas, msg) or 367. */
    public void recharge(String peas) {
        post(CoinInfoRequest.EXCHANGE_URL, params("peas", peas), 366, CoinInfoRequest.WHOLE_ANSWER);
    }
}
