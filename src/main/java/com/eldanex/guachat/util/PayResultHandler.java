/*
 * Turns the raw result string posted by PayThread into one PayCallback call on the helper's
 * handler thread.
 */
package com.eldanex.guachat.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.eldanex.guachat.model.PayResult;

final class PayResultHandler extends Handler {
    final AliPayHelper owner;

    PayResultHandler(AliPayHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    @SuppressLint("NewApi")
    public final void handleMessage(Message msg) {
        // Only what == 1 is handled, which is the code PayThread posts; a null result string is
        // ignored.
        switch (msg.what) {
            case 1: {
                if (null != msg.obj) {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    String error = payResult.getResultMessage();
                    // Status "9000" calls onSuccess, "6001" calls onCancel, and any other status,
                    // including null, calls onFailure with the parsed message. The callback is
                    // read when the result arrives, so a listener set after pay() still receives
                    // it.
                    if ("9000".equals(resultStatus)) {
                        if (owner.callback != null) {
                            owner.callback.onSuccess();
                        }
                    } else {
                        if ("6001".equals(resultStatus)) {
                            if (owner.callback != null) {
                                owner.callback.onCancel(error);
                            }
                        } else if (owner.callback != null) {
                            owner.callback.onFailure(error);
                        }
                    }
                }
            }
        }
    }
}
