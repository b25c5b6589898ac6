/*
 * Runs the SDK pay call off the calling thread and posts the returned result string to the
 * helper's handler as message 1.
 */
package com.eldanex.guachat.util;

import android.os.Message;
import android.util.Log;

final class PayThread extends Thread {
    final AliPayHelper owner;
    final String orderInfo;

    PayThread(AliPayHelper owner, String orderInfo) {
        super();
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        // pay returns the result string directly, so this call holds the thread until the payment
        // flow ends.
        String result = new com.alipay.android.app.sdk.AliPay(owner.activity,
                owner.handler).pay(orderInfo);
        Log.i("AliPayUtils", "result:" + result);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
