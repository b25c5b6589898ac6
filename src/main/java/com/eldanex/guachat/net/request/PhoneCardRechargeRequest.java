package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONObject;

/**
 * Pays with a phone recharge card: the card's operator code (8 mobile, 20 union, 36 telecom), its
 * value in yuan, number and password, for the room the recharge started in. Answers 811 (the
 * answer's message) or 812 on UserCallback.
 */
public final class PhoneCardRechargeRequest extends ApiRequest {

    public PhoneCardRechargeRequest(String tag) {
        super(tag);
    }

    public void submit(String cardType, String amount, String cardNumber, String cardPassword, String goodsId,
            String type, String roomId, String broadId) {
        post(AppConfig.hallUrl + "/pay/phonecard.do", params("cardtype", cardType, "amount", amount, "cardno",
                cardNumber, "cardpwd", cardPassword, "goodsid", goodsId, "type", type, "roomid", roomId,
                "broadid", broadId), 811, new Reader() {
            @Override
            public Object[] read(JSONObject json) {
                return new Object[] { json.optString("msg") };
            }
        });
    }
}
