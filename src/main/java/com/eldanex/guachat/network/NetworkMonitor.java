package com.eldanex.guachat.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldanex.guachat.GuaGuaApplication;

/**
 * The device's network as the play reports give it: networkType is the ConnectivityManager type
 * of the active network (-1 for none), read when asked.
 */
public final class NetworkMonitor {
    private static NetworkMonitor instance;

    public int networkType = -1;

    private NetworkMonitor() {
    }

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        ConnectivityManager cm = (ConnectivityManager) GuaGuaApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        instance.networkType = info == null ? -1 : info.getType();
        return instance;
    }
}
