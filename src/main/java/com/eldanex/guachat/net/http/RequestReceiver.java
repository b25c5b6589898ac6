/*
 * Reacts to the request-success broadcast by calling RequestSuccessHandler.notifySuccess, but only
 * while the static volatile requestSucceeded flag is still false.
 */
package com.eldanex.guachat.net.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guachat.request.RequestSuccessHandler;

public class RequestReceiver extends BroadcastReceiver {

	/* 是否已经收到过请求成功的广播 */
	public static volatile boolean requestSucceeded = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("guaguaCL.intent.action.Request_success")) {
			if (!requestSucceeded) {
				requestSucceeded = true;//表示请求已经成功
				RequestSuccessHandler.notifySuccess();
			}
		}
	}
	
}
