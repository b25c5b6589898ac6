package com.eldanex.guachat.request;

import android.util.Log;

/**
 * Hears the first request success of the process.
 */
public final class RequestSuccessHandler {

    public static void notifySuccess() {
        Log.i("RequestSuccessHandler", "first request succeeded");
    }
}
