package com.eldanex.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in billing endpoints of the hall (the payment side can't be had): Alipay and bank card
 * orders, phone card payments, the web pay page and a plain phone bill page. Each payment makes its
 * order in "pay_orders"; no order is ever paid, so no coins are added: a phone card payment answers
 * that it was not paid.
 */
final class PayApi {

    static void register(final StandInServer server) {
        server.on("/pay/alipayorder.do", new UserApi.SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                JSONObject order = order(server, request, user, "alipay");
                if (order == null) {
                    return StandInServer.fail(1, "充值金额不正确");
                }
                String id = order.getString("orderid");
                return StandInServer.ok().put("orderid", id).put("plug_string", "out_trade_no=\"" + id
                        + "\"&subject=\"呱呱币\"&total_fee=\"" + order.getString("amount") + "\"");
            }
        });
        server.on("/pay/bankorder.do", new UserApi.SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                JSONObject order = order(server, request, user, "bank");
                if (order == null) {
                    return StandInServer.fail(1, "充值金额不正确");
                }
                return StandInServer.ok().put("orderid", order.getString("orderid")).put("tn", order.getString("orderid"));
            }
        });
        server.on("/pay/phonecard.do", new UserApi.SessionEndpoint(server) {
            @Override
            JSONObject handle(StandInServer.Request request, JSONObject user) throws JSONException {
                if (request.get("cardno").isEmpty() || request.get("cardpwd").isEmpty()) {
                    return StandInServer.fail(2, "请输入卡号和密码");
                }
                JSONObject order = order(server, request, user, "phonecard");
                if (order == null) {
                    return StandInServer.fail(1, "充值金额不正确");
                }
                order.put("cardtype", request.get("cardtype")).put("cardno", request.get("cardno"));
                return StandInServer.fail(4, "充值卡支付未成功，呱呱币没有到账");
            }
        });
        // The phone bill page: a plain page, as no phone bill can be paid here.
        server.onBytes("/system/phonepayindex.do", new StandInServer.BytesEndpoint() {
            @Override
            public byte[] handle(StandInServer.Request request) {
                return ("<html><head><meta charset=\"utf-8\"><title>手机话费充值</title></head>"
                        + "<body><h3>手机话费充值</h3><p>话费支付暂未开通，呱呱币没有到账</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
        });
        server.on("/pay/webpay.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject handle(StandInServer.Request request) throws JSONException {
                JSONObject payed = server.find("users", "guagua_id", request.get("payeduserid"));
                JSONObject order = payed == null ? null : order(server, request, payed, "web");
                if (order == null) {
                    return StandInServer.fail(1, "充值金额或账号不正确");
                }
                return StandInServer.ok().put("order", order);
            }
        });
    }

    /** A new unpaid order of a whole amount in yuan for payeduserid (else the user), or null. */
    static JSONObject order(StandInServer server, StandInServer.Request request, JSONObject user, String channel)
            throws JSONException {
        int amount = request.getInt("amount", 0);
        if (amount <= 0) {
            return null;
        }
        String payed = request.get("payeduserid").isEmpty() ? user.getString("guagua_id") : request.get("payeduserid");
        JSONObject order = new JSONObject().put("orderid", String.valueOf(100001 + server.list("pay_orders").length()))
                .put("channel", channel).put("guagua_id", user.getString("guagua_id")).put("payeduserid", payed)
                .put("amount", String.valueOf(amount)).put("roomid", request.get("roomid")).put("state", "unpaid");
        server.list("pay_orders").put(order);
        return order;
    }
}
