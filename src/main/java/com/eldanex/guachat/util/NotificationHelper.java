/*
 * Posts and removes an ongoing status notification that reopens the calling activity. Both methods
 * use the shared notificationId, so cancelOnline removes what showOnline posted as long as the id
 * is unchanged between the calls. A second showOnline with the same id replaces the first.
 */
package com.eldanex.guachat.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guachat.R;

public final class NotificationHelper {

    public static int notificationId = 0;

    private static NotificationManager notificationManager = null;

    /**
     * Caches the manager from the first context passed in and reuses it for all later calls.
     */
    private static NotificationManager getNotificationManager(final Context context) {
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    public static void showOnline(final Activity ac) {
        String str = ac.getLocalClassName();
        CharSequence tickerText = ac.getString(R.string.notification_online_tooltip);
        Notification notification =
                new Notification(R.drawable.notification_small_logo, tickerText, System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Rebuilds the activity's full class name from its package and local class name, so a tap
        // launches that same activity class.
        ComponentName c = new ComponentName(ac.getPackageName(), ac.getPackageName() + "." + str);
        intent.setComponent(c);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent notificationIntent = PendingIntent.getActivity(ac, 0, intent, 0);

        // Ongoing keeps the notification out of the user's clear-all action. The flag is added to
        // the auto-cancel flag set above rather than replacing it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.setLatestEventInfo(ac, tickerText,
                "在线", notificationIntent);

        getNotificationManager(ac).notify(notificationId, notification);
    }

    public static void cancelOnline(final Activity ac) {
        getNotificationManager(ac).cancel(notificationId);
    }
}
