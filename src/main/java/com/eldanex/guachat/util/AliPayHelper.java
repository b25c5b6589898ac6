/*
 * Starts an Alipay SDK payment on a background PayThread and sends the result back through a
 * PayResultHandler to an optional PayCallback. The handler is created in the constructor, so it
 * binds to the constructing thread's Looper. That is usually the main thread, and it is where
 * callback methods run.
 */
package com.eldanex.guachat.util;

import android.app.Activity;
import android.os.Handler;

import com.eldanex.guachat.R;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.modules.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付工具类
 */
public final class AliPayHelper {

    Activity activity;

    Handler handler;

    /**
     * Set through setAliCallBackListener; while it is null, results are dropped.
     */
    PayCallback callback;

    public AliPayHelper(Activity activity) {
        this.handler = new PayResultHandler(this);
        this.activity = activity;
    }

    /**
     * Returns at once. The toast appears only if starting the thread throws, not when the payment
     * itself fails.
     */
    public final void pay(String orderInfo) {
        try {
            new PayThread(this, orderInfo).start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, R.string.pay_failed_ali);
        }
    }

    public final void setAliCallBackListener(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns null when the response is not valid JSON; otherwise it returns JsonFieldReader's
     * result, with null passed as the default.
     */
    public static String extractPlugString(String response) {
        String plugString = null;
        try {
            JSONObject json = new JSONObject(response);
            plugString = JsonFieldReader.getString(json, "plug_string", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plugString;
    }

    private StringBuilder resultBuffer = new StringBuilder();
}
