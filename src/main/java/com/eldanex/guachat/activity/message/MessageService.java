package com.eldanex.guachat.activity.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.net.request.MessageCountRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * Started by MainTabActivity's alarm every two minutes: asks for the logged-in user's message
 * counts (feed items since the feed was last opened, unread comments, letters and notices), puts
 * them in the app and broadcasts "com.eldanex.MessageService" for the Message tab's badges, then
 * stops. Logged out, it stops at once.
 */
public class MessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!UserManager.getInstance().isLogin()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		String timestamp = AppUtils.readPreference(getApplicationContext(), "message_notice_count", "timestamp");
		MessageCountRequest request = new MessageCountRequest(toString());
		request.setHttpListener(new ServiceCountListener(this));
		request.send(getApplicationContext(), timestamp);
		return START_NOT_STICKY;
	}
}
