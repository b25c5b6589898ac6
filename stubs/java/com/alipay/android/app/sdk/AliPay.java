package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the old Alipay mobile SDK (not to be had here): a payment of an order string is
 * never made, so pay() answers "resultStatus={6001}" (not paid, cancelled) in the SDK's answer
 * form, unless a test's own call to answer() sets another status.
 */
public class AliPay {

    private static String status = "6001";
    private static String memo = "用户中途取消";

    /** For tests: the status and message that the following payments answer. */
    public static void answer(String resultStatus, String message) {
        status = resultStatus;
        memo = message;
    }

    public AliPay(Activity activity, Handler handler) {
    }

    /** Pays the order (blocking, off the main thread); the answer "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4001};memo={订单信息错误};result={}";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + ("9000".equals(status) ? orderInfo : "") + "}";
    }
}
