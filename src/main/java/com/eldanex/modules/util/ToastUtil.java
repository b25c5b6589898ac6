/*
 * Keeps the last shown toast in a static field so that each new show first cancels the one still
 * on screen.
 */
package com.eldanex.modules.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new one replaces the one on screen.
 */
public final class ToastUtil {

    private static Toast toast;

    public static void show(Context context, CharSequence text) {
        // Cancelling first makes a new message appear at once instead of queueing behind the old
        // one.
        cancel();
        // The application context keeps the static field from holding an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getText(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
