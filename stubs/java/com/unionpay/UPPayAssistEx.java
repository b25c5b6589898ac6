package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay Android SDK's entry (not to be had here): starts the payment plug-in's
 * screen with the order for a result (request code 10), as the SDK's JAR version does.
 */
public class UPPayAssistEx {

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("SpId", spId)
                .putExtra("SysProvide", sysProvider).putExtra("paydata", orderInfo).putExtra("ex_mode", mode), 10);
    }
}
