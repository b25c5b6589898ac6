/*
 * Decides whether the device has a smart bar, preferring a hasSmartBar method found on Build by
 * reflection and falling back to the device name.
 */
package com.eldanex.guachat.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Smartbar兼容性
 */
public final class SmartBarUtils {
    public static boolean hasSmartBar() {
        try {
            // 反射调用Build.hasSmartBar()
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
        }

        // 反射不到Build.hasSmartBar()，则用Build.DEVICE判断
        if (Build.DEVICE.equals("mx2")) {
            // Only device mx2 yields true; mx, m9 and every other device yield false.
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }

        return false;
    }
}
