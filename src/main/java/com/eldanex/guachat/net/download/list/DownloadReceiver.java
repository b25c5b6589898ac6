/*
 * Turns the two download broadcasts, one for a status change and one for a progress change, into
 * calls on a single DownloadListener, reading the download id and the status or progress from the
 * intent extras. createIntentFilter supplies the matching filter for registration.
 * setDownloadListener must be called before broadcasts arrive, or onReceive drops them.
 */
package com.eldanex.guachat.net.download.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播接收器
 */
public class DownloadReceiver extends BroadcastReceiver {
	private DownloadListener listener;
	
	public static IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.eldanex.chat.action.DOWNLOWD_STATUS_UPDATE");
		filter.addAction("com.eldanex.chat.action.DOWNLOWD_PROGRESS_UPDATE");
		return filter;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null || intent == null)
			return;

		// 在ui线程执行
		String action = intent.getAction();
		
		if ("com.eldanex.chat.action.DOWNLOWD_STATUS_UPDATE".equals(action)) {
			/// 下载状态改变时，派发此广播
			int downloadId = intent.getIntExtra("downloadId", -1);
			// A missing id arrives as -1 and a missing status as 0.
			int downloadStatus = intent.getIntExtra("downloadStatus", 0);
			listener.onStatusChanged(downloadId, downloadStatus);
		} else if ("com.eldanex.chat.action.DOWNLOWD_PROGRESS_UPDATE".equals(action)) {
			/// 下载进度有更新时，派发此广播
			int downloadId = intent.getIntExtra("downloadId", -1);
			float downloadProgress = intent.getFloatExtra("downloadProgress", 0.0f);
			listener.onProgressChanged(downloadId, downloadProgress);
		}
	}
	
	/**
	 * 设置listener
	 */
	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

}
