/*
 * Keeps a static list of live activities in the order they were created, so the last entry is the
 * top one. Delegates add an activity on create and remove it on destroy. finishAll closes them
 * all, and the lookup methods match by full class name.
 */
package com.eldanex.modules.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈的管理，用于关闭所有activity。
 */
public final class ActivityStack {
    /**
     * Ordered by addActivity calls; the last element is treated as the top activity.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 关闭所有的activity。
     */
    public static void finishAll() {
        // finish does not remove entries here; each leaves the list when its delegate's onDestroy
        // calls removeActivity.
        for (Activity activity : activities)
            activity.finish();
    }

    /**
     * 从栈中移除Activity。
     */
    public static void removeActivity(Activity activity) {
        // Removing an activity that is not in the list changes nothing.
        activities.remove(activity);
    }

    /**
     * 检查 activities 中是否存在类名为 className 的组件。
     */
    public static boolean hasActivityOfClass(String className) {
        // A null name never matches any activity.
        if (className == null)
            return false;

        for (Activity comp : activities) {
            if (comp.getClass().getName().equals(className))
                return true;
        }
        return false;
    }

    /**
     * 加入Activity栈。
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 当前组件是否在顶部。
     */
    public static boolean isTopActivity(String clsName) {
        Activity topActivity = null;
        // An empty list gives no top activity, so the result is false.
        if (null != activities && activities.size() > 0) {
            topActivity = activities.get(activities.size() - 1);
        }
        if (null != topActivity) {
            return topActivity.getClass().getName().equals(clsName);
        }
        return false;
    }
}
