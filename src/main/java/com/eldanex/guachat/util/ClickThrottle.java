/*
 * Detects repeated clicks on the same view id that arrive within one second of the previous click
 * on that id.
 */
package com.eldanex.guachat.util;

import android.view.View;

import java.util.HashMap;

/**
 * 防止连续点击的保护器。
 */
public final class ClickThrottle {

    public HashMap<View, Long> viewClickTimes = new HashMap<View, Long>();

    /**
     * Last click time for each view id; entries are never removed.
     */
    public HashMap<Integer, Long> lastClickTimes = new HashMap<Integer, Long>();

    private int intervalMillis = 1000;

    /** True for a repeat click on the id within the interval, which the caller drops. */
    public final boolean allowClick(int viewId) {
        if (!lastClickTimes.containsKey(viewId)) {
            lastClickTimes.put(viewId, System.currentTimeMillis());
            return false;
        }
        Long lastTime = lastClickTimes.get(viewId);
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // The stored time is updated on every call, even for a dropped click, so tapping every 500
        // ms keeps being dropped after the first tap. A diff of 0 (same millisecond) is not
        // treated as a repeat.
        lastClickTimes.put(viewId, now);
        if (0 < diff && diff < intervalMillis) {
            return true;
        }
        return false;
    }
}
