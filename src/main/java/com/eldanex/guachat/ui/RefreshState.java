package com.eldanex.guachat.ui;

/**
 * When the home lists were last loaded; 0 makes the next visit reload them.
 */
public final class RefreshState {
    public static long lastRefreshTime;
}
