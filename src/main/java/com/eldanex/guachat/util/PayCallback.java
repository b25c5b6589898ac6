/*
 * Receives the outcome of an Alipay payment from PayResultHandler, on the handler's thread.
 */
package com.eldanex.guachat.util;

/**
 * 支付宝回调监听器
 */
public interface PayCallback {

    public abstract void onSuccess();

    public abstract void onCancel(String msg);

    public abstract void onFailure(String msg);
}
