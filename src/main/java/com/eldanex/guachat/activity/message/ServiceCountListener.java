/*
 * Ends one MessageService run from a MessageCountRequest's answer; on success the counts are
 * stored in the application object before the broadcast goes out, and every outcome calls
 * stopSelf.
 */
package com.eldanex.guachat.activity.message;

import android.content.Intent;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.MessageCountRequest;

import java.util.HashMap;

/** MessageService's counts go into the app and out as "com.eldanex.MessageService"; then it stops. */
final class ServiceCountListener extends HttpListener {
	private final MessageService owner;

	ServiceCountListener(MessageService owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HashMap counts = ((MessageCountRequest) source).response.map;
		GuaGuaApplication app = GuaGuaApplication.getInstance();
		// Each of the four keys is cast to Integer and unboxed, so the map needs all four present
		// as Integer values.
		app.dynamicCount = ((Integer) counts.get("dynamic")).intValue();
		app.commentCount = ((Integer) counts.get("comment")).intValue();
		app.privateCount = ((Integer) counts.get("private")).intValue();
		app.noticeCount = ((Integer) counts.get("notice")).intValue();
		// The intent carries no extras; receivers read the counts from GuaGuaApplication.
		owner.sendBroadcast(new Intent("com.eldanex.MessageService"));
		owner.stopSelf();
	}

	@Override
	public void onServerFault(Object source) {
		owner.stopSelf();
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		owner.stopSelf();
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		owner.stopSelf();
	}
}
