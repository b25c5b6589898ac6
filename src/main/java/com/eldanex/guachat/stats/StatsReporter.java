package com.eldanex.guachat.stats;

import com.eldanex.guachat.log.LogReporter;

/**
 * The player's reports, written to the app's log through LogReporter: each media host a room
 * plays from, and stream starts that took long.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void reportHost(String roomId, String host) {
        LogReporter.logSimpleEvent("streamHost:" + roomId, host);
    }

    public static void reportPlayDelay(String host, int delay, int networkType) {
        LogReporter.logIndexedEvent("playDelay:" + delay, host, networkType);
    }
}
