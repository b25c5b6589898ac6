/*
 * Listens for connectivity broadcasts once register is called. Whenever the network is found
 * unavailable, it tells the DownloadService to reset all its tasks.
 */
package com.eldanex.guachat.net.download.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.eldanex.modules.util.NetUtils;

/** Watches the network for the DownloadService: when it is lost, every download stops. */
final class DownloadMonitor extends BroadcastReceiver {
	private final Context context;
	private final DownloadService service;

	DownloadMonitor(Context context, DownloadService service) {
		this.context = context;
		this.service = service;
	}

	void register() {
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast that reports a regained network does nothing; only a lost network triggers
		// the reset.
		if (!NetUtils.isNetworkAvailable(context)) {
			service.resetAllTasks();
		}
	}
}
