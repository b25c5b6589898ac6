/*
 * Tells whether this app is in front, merely running, or in the background by examining at most
 * the two most recent tasks from ActivityManager. getRunningTasks2 turns an empty result into
 * null, which each caller checks before reading any entries.
 */
package com.eldanex.guachat.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 获取Android中正在运行的任务的信息
 */
public final class RunningTaskUtils {
    /**
     * 只查看Task是否存在，无论当前Task是否在前台
     */
    public static boolean hasRunningTask(Context c) {
        List<ActivityManager.RunningTaskInfo> list = getRunningTasks2(c);
        if (list != null && !list.isEmpty()) {
            for (ActivityManager.RunningTaskInfo info : list) {
                // Matches on the task's base activity, so a task this app started counts even when
                // another package's activity is on top of it.
                if (c.getPackageName().equals(info.baseActivity.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * app是否在前台
     */
    public static boolean isAppOnTop(Context c) {
        boolean result = false;
        List<ActivityManager.RunningTaskInfo> list = getRunningTasks2(c);
        if (list != null && !list.isEmpty()) {
            // The first entry is the most recent task, so only its top activity decides.
            ComponentName top = list.get(0).topActivity;
            result = c.getPackageName().equals(top.getPackageName());
        }
        return result;
    }

    /**
     * app在后台
     */
    public static boolean isAppInBackground(Context c) {
        // True when the front task's top activity belongs to another package, yet one of the two
        // recent tasks was started by this app.
        return !isAppOnTop(c) && hasRunningTask(c);
    }

    /**
     * 获取最多两个正在运行的task，没有时返回null
     */
    private static List<ActivityManager.RunningTaskInfo> getRunningTasks2(final Context c) {
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(2);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

}
